/*
 * Keeps a bounded in-memory history of captured wireframe frames and builds Wireframe snapshots
 * from it. Frames arrive through addFrame, either directly, from extract, or as a blank frame from
 * extractEmpty. addFrame skips a repeat of the newest frame, trims by historyLimit, appends the
 * new frame, then notifies listeners. The peak methods read the shared list without changing it,
 * while popWireframe builds a snapshot and then drops the frames it covered.
 */
package com.cyvazo.sdk.wireframe

import android.content.Context
import com.cyvazo.sdk.wireframe.extension.create
import com.cyvazo.sdk.wireframe.extension.isSame
import com.cyvazo.sdk.wireframe.extension.createEmpty
import com.cyvazo.sdk.wireframe.model.FrameData
import com.cyvazo.sdk.wireframe.model.Wireframe
import com.cyvazo.sdk.wireframe.model.WireframeHistoryLimit
import com.cyvazo.sdk.wireframe.stats.Stats
import java.util.Comparator
import java.util.HashSet
import java.util.LinkedList

internal object WireframeManager {

    private val frames = LinkedList<FrameData>()

    /**
     * Defaults to three minutes in milliseconds; the setter trims at once, so a tighter limit
     * applies without waiting for the next frame.
     */
    var historyLimit: WireframeHistoryLimit = WireframeHistoryLimit.Duration(3 * 60 * 1_000L)
        set(value) {
            field = value
            trimHistory()
        }

    interface Listener {

        fun onNewFrame(frame: FrameData)
    }

    val listeners: MutableSet<Listener> = HashSet()

    private fun trimHistory() {
        when (val limit = historyLimit) {
            is WireframeHistoryLimit.Duration -> {
                val now = System.currentTimeMillis()

                // Frames are appended in arrival order, so the oldest is at the front. With limit
                // 180000 and now 1000000, a scene at 810000 is 190000 old and is removed. An empty
                // list yields null, which ends the loop.
                while (frames.firstOrNull()?.frame?.scenes?.first()?.let { now - it.time > limit.duration } == true) {
                    frames.removeFirst()
                }
            }
            is WireframeHistoryLimit.Count -> {
                // A zero or negative surplus makes repeat do nothing. With count 5 and seven
                // frames, the two oldest are removed.
                val surplusCount = frames.size - limit.count
                repeat(surplusCount) {
                    frames.removeFirst()
                }
            }
        }
    }

    fun extractEmpty(width: Int, height: Int) {
        val frame =
            (Wireframe.createEmpty(width, height, System.currentTimeMillis()).frames.first())

        addFrame(
            FrameData(
                frame,
                Stats(frameTime = FrameTimings.frameTime / 1_000_000f,
                       viewCount = FrameTimings.viewCount.toFloat(),
                       maxDepth = FrameTimings.maxDepth,
                       extensionTime = FrameTimings.extensionTime / 1_000_000f,
                       totalTime = FrameTimings.totalTime,
                       redactTime = FrameTimings.redactTime / 1_000_000f,
                       frameEvaluatorTime = FrameTimings.frameEvaluatorTime,
                       frameGeneratorTime = FrameTimings.frameGeneratorTime)))
    }

    fun peakWireframe(timestamp: Long): Wireframe = Wireframe.create(frames.map { it.frame }, timestamp)

    fun addFrame(data: FrameData) {
        // An identical consecutive frame causes no trim, no append and no listener call.
        if (frames.lastOrNull()?.frame?.isSame(data.frame) == true) return

        trimHistory()
        frames.add(data)
        listeners.forEach { it.onNewFrame(data) }
    }

    fun peakWireframe(from: Long, to: Long): Wireframe {
        val framesCopy = frames.toList()

        // Rebases each scene strictly after from to an offset from it. With from 1000, a scene at
        // 1250 becomes 250, while one at 1000 is left out.
        val startFrames = framesCopy.fold(mutableListOf<Wireframe.Frame>()) { list, frame ->
            frame.frame.scenes.first().let {
                val differenceFromStart = it.time - from
                if (differenceFromStart > 0) {
                    list.add(Wireframe.Frame(listOf(it.copy(time = differenceFromStart))))
                }
            }
            list
        }

        val sortedFrames = framesCopy.sortedWith(FrameTimeComparator())

        // Picks the first frame, in FrameTimeComparator order, that is at or before from, falling
        // back to the first sorted frame, and pins it at time 0.
        val endFrames = sortedFrames
            .find { it.frame.scenes.first().let { it.time <= from } }
            ?.let { Wireframe.Frame(listOf(it.frame.scenes.first().copy(time = 0))) }
            ?: sortedFrames.firstOrNull()
                ?.let { listOf(it.frame.scenes.first().copy(time = 0)) }
                ?.let { Wireframe.Frame(it) }

        // The newest frame is placed at to - from, so from 1000 and to 4000 gives 3000.
        return (startFrames + listOf(endFrames).filterNotNull() + listOfNotNull(framesCopy
            .lastOrNull()
            ?.let { data -> data.frame.scenes.first().copy(time = to - from) }
            ?.let { Wireframe.Frame(listOf(it)) }))
            .sortedWith(SceneTimeComparator())
            .let { Wireframe(it) }
    }

    fun extract(context: Context): FrameData {
        val data = WireframeExtractor.extract(context)
        addFrame(data)

        return data
    }

    /**
     * Returns the live list, so callers see later additions and removals.
     */
    fun peakFrames(): List<FrameData> = frames

    /**
     * With fewer than two frames the index is negative and the result is null.
     */
    fun peakPreviousFrame(): FrameData? =
        frames.getOrNull(frames.lastIndex - 1)

    fun popWireframe(timestamp: Long): Wireframe {
        val wf = peakWireframe(timestamp)
        // Runs after the snapshot is built, removing every frame at or before timestamp.
        frames.removeAll { it.frame.scenes.first().time - timestamp <= 0 }
        return wf
    }

    class SceneTimeComparator<T>
        : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            // Both arguments must be Wireframe.Frame, or the cast throws.
            val time1 = (o1 as Wireframe.Frame).scenes.first().time
            val time2 = (o2 as Wireframe.Frame).scenes.first().time
            return time1.compareTo(time2)
        }
    }
}
