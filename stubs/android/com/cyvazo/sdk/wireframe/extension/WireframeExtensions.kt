// Stand-in for the session-recording SDK's wireframe helpers (kept here under com.cyvazo), which
// can't be had here.
package com.cyvazo.sdk.wireframe.extension

import com.cyvazo.sdk.wireframe.model.Wireframe

/** A wireframe of one empty scene of the given size at the given time. */
fun Wireframe.Companion.createEmpty(width: Int, height: Int, time: Long): Wireframe =
    Wireframe(listOf(Wireframe.Frame(listOf(Wireframe.Frame.Scene(time, width, height)))))

/** A wireframe of the frames whose scene is at or before the timestamp. */
fun Wireframe.Companion.create(frames: List<Wireframe.Frame>, timestamp: Long): Wireframe =
    Wireframe(frames.filter { it.scenes.first().time <= timestamp })

/** Whether two frames show the same thing, whenever they were taken. */
fun Wireframe.Frame.isSame(other: Wireframe.Frame): Boolean =
    scenes.map { it.copy(time = 0) } == other.scenes.map { it.copy(time = 0) }
