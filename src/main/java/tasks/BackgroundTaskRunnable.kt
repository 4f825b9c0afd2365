/*
 * Runs one of four background jobs picked by kind, and each job casts the five untyped slots to
 * the inputs it needs, so a slot of the wrong type fails with a ClassCastException. Kind 0
 * releases an audio track, and kind 1 fetches a key from a JSON document and wakes a waiting
 * thread. Kind 2 forwards the slots to OverlayPresenter, and any other kind captures a view
 * hierarchy.
 */
package tasks

import android.app.Activity
import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import android.view.View
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.android.core.ViewHierarchyEventProcessor
import io.sentry.protocol.ViewHierarchy
import io.sentry.protocol.ViewHierarchyNode
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import network.ConnectivityMonitor
import org.json.JSONObject
import playback.PlaybackListener
import app.broadcast.receivers.TaskCompleter
import security.OpenIdKeyUtils

class BackgroundTaskRunnable(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val quinary: Any?,
    val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind other than 0, 1 or 2 falls through to the view hierarchy job, including
        // negative values.
        when (kind) {
            0 -> run0()
            1 -> run1()

            2 -> OverlayPresenter.d(
                primary as OverlayPresenter?,
                secondary as String?,
                tertiary as List<String>?,
                quaternary as Intercom.Visibility?,
                quinary as Activity?
            )

            else -> run3()
        }
    }

    private fun run0() {
        val track = primary as AudioTrack
        val listener = secondary as PlaybackListener?
        val mainHandler = tertiary as Handler
        val monitor = quaternary as ConnectivityMonitor?
        val response = quinary as TaskCompleter

        // The listener is told whether the track was released cleanly (0) or failed (1)
        var released = false
        try {
            track.flush()
            track.release()
            released = true
        } finally {
            // Runs even if flush or release throws; the exception still propagates after the
            // bookkeeping below.
            listener?.let { locListener ->
                if (mainHandler.looper.thread.isAlive) {
                    mainHandler.post(PlaybackNotifier(locListener, monitor, if (released) 0 else 1))
                }
            }
            response.complete()
            // Each finished job lowers the shared count, and the job that brings it to 0 shuts the
            // shared executor down and nulls it; the !! throws if the executor is already null at
            // that point.
            synchronized(HomeDestination.lock) {
                HomeDestination.activeCount -= 1
                if (HomeDestination.activeCount == 0) {
                    HomeDestination.executor!!.shutdown()
                    HomeDestination.executor = null
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun run1() {
        val openIdKeyUrl = primary as URL
        val result = secondary as Ref.ObjectRef<String?>
        val kid = tertiary as String
        val lock = quaternary as ReentrantLock
        val condition = quinary as Condition

        // The connection is wrapped for Firebase performance monitoring before it is opened.
        val connection = FirebasePerfUrlConnection.instrument(openIdKeyUrl.openConnection()) as HttpURLConnection
        try {
            val text = connection.inputStream.bufferedReader().readText()
            connection.inputStream.close()
            // On any exception the result holder keeps its prior value, and the waiting thread
            // sees that value after the signal.
            result.element = JSONObject(text).optString(kid)
        } catch (e: Exception) {
            Log.d(OpenIdKeyUtils::class.java.name, e.message ?: "Error getting public key")
        } finally {
            // Runs on success and failure alike, so the connection is closed and the waiter is
            // woken even when no key was read.
            connection.disconnect()
            // Wake up the thread waiting for the key lookup
            lock.withLock { condition.signal() }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun run3() {
        val hierarchyRef = primary as AtomicReference<ViewHierarchy?>
        val view = secondary as View
        val exporters = tertiary as MutableList<String>
        val latch = quaternary as CountDownLatch
        val logger = quinary as ILogger

        try {
            // The hierarchy holds exactly one window, the root node built from the given view.
            val windows = ArrayList<ViewHierarchyNode>(1)
            val hierarchy = ViewHierarchy("android_view_system", windows)
            val root = ViewHierarchyEventProcessor.d(view)
            windows.add(root)
            ViewHierarchyEventProcessor.a(view, root, exporters)
            hierarchyRef.set(hierarchy)
            // The latch is counted down only after the hierarchy is stored; if building it throws,
            // the error is logged and the latch is left untouched.
            latch.countDown()
        } catch (e: Throwable) {
            logger.log(SentryLevel.ERROR, "Failed to process view hierarchy.", e)
        }
    }
}
