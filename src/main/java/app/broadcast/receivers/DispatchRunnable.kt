/*
 * Packs many unrelated deferred tasks into one Runnable, where the integer kind chosen at
 * construction decides which branch of run() executes and what type target is cast to. A caller
 * posts or submits the instance, and run() performs one job, such as rebuilding a menu, stepping a
 * scroll animation, delivering pending LiveData, refreshing Room invalidation state or starting a
 * remote config fetch. Some branches repost the same instance or depend on flags that the target's
 * own code sets before posting it. queryInvalidatedTableIds serves only the invalidation branch
 * and is called inside its transaction.
 */
package app.broadcast.receivers

import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.f_2
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager
import androidx.work.Worker
import bottomsheet.BottomSheetSettler
import com.bumptech.glide.n_2
import com.github.piasy.biv.view.BigImageView
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.perf.metrics.AppStartTrace
import config.RemoteConfigFetcher
import app.data.TextStyler
import dragging.BottomSheetCallbackHolder
import extractor.ResourceReleaser
import graphics.DrawableCallbackHolder
import installations.InstallationIdProvider
import invalidation.InvalidationObserver
import invalidation.InvalidationTracker
import logging.Logger
import media.RecyclerItem
import media.ViewRecycler
import menu.MenuBuilder
import app.model.AnimationCallbackListener
import pager.ViewPagerAdapterHolder
import platform.TouchDelegateView
import query.SimpleQuery
import references.ReferenceCleaner
import references.ReferenceQueueWorker
import scrolling.AutoScrollController
import tasks.ContinuationTask
import java.util.Date
import java.util.concurrent.ScheduledExecutorService

/**
 * If a kind is not listed in run(), including 15 and any negative value, it reaches the else
 * branch and casts target to RemoteConfigFetcher, so a mismatched target fails there with
 * ClassCastException.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable { // kind selects the task that run() performs on target

    /**
     * A bare View gets kind 3, whose branch only turns nested scrolling back on.
     */
    constructor(target: View) : this(target, 3)

    override fun run() {
        when (kind) {
            0 -> {
                val that = target as LogLevel2
                val callback = that.windowCallback
                val navMenu: Menu = that.getMenu()
                val menuBuilder: MenuBuilder? = navMenu as? MenuBuilder
                // Item-change dispatch is paused while the menu is cleared and refilled, and the
                // finally block resumes it even if a callback throws.
                menuBuilder?.stopDispatchingItemsChanged()
                try {
                    navMenu.clear()
                    // If either callback rejects the panel, the menu is cleared a second time so
                    // that no half-built items stay visible.
                    if (!callback.onCreatePanelMenu(0, navMenu) || !callback.onPreparePanel(0, null, navMenu)) {
                        navMenu.clear()
                    }
                } finally {
                    menuBuilder?.startDispatchingItemsChanged()
                }
                return
            }
            1 -> {
                val that = target as DrawableCallbackHolder
                that.animate(true)
                that.invalidateSelf()
                return
            }
            2 -> {
                val that = target as TouchDelegateView
                // This drops any pending post of this same runnable so that the simulated event is
                // sent only once.
                that.removeCallbacks(this)
                val e = that.previousMotionEvent
                if (e != null) {
                    val isHovEv = e.getToolType(0) == 3
                    val actMask = e.actionMasked
                    // A simulated event is sent only when the last real event did not end the
                    // gesture; for hover input, action 10 also counts as an end.
                    if (if (isHovEv) actMask != 10 && actMask != 1 else actMask != 1) {
                        val at = if (actMask == 7 || actMask == 9) 7 else 2 // HOVER_MOVE : MOVE
                        that.sendSimulatedEvent(e, at, that.lastEventTime, false)
                    }
                }
                return
            }
            3 -> {
                (target as View).setNestedScrollingEnabled(true)
                return
            }
            4 -> {
                // MotionLayout
                (target as MotionLayout).V0.a()
                return
            }
            5 -> {
                val that = target as AutoScrollController
                if (that.animating) {
                    // needsReset restarts the ramp: times are set to now, and stopTime -1 marks it
                    // as still ramping up.
                    if (that.needsReset) {
                        that.needsReset = false
                        val st = that.scroller
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        st.startTime = now
                        st.stopTime = -1L
                        st.lastTime = now
                        st.stopValue = 0.5f
                    }
                    val st = that.scroller
                    // Scrolling continues until the ramp-down window after stopTime has passed or
                    // the controller declines; then animating is cleared and nothing is reposted.
                    if ((st.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= st.stopTime + st.rampDownDuration) && that.shouldAnimate()) {
                        // A single cancel event is delivered to the target view, presumably so it
                        // drops its own touch handling before programmatic scrolling starts.
                        if (that.needsCancel) {
                            that.needsCancel = false
                            val eventTime = SystemClock.uptimeMillis()
                            val e = MotionEvent.obtain(eventTime, eventTime, 3, 0f, 0f, 0) // MotionEvent.ACTION_CANCEL
                            that.target.onTouchEvent(e)
                            e.recycle()
                        }
                        if (st.lastTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val s = st.valueAt(currentTime)
                        val scrollEventTime = currentTime - st.lastTime
                        st.lastTime = currentTime
                        // 4s(1-s) peaks at 1 when s is 0.5, so a 16 ms frame at velocity 0.25
                        // scrolls 16*1*0.25 = 4 pixels; toInt truncates toward zero.
                        val delta = (scrollEventTime * (s * 4.0f + -4.0f * s * s) * st.velocity).toInt()
                        that.listView.scrollListBy(delta)
                        // The branch reposts itself every animation frame until the condition
                        // above fails.
                        that.target.postOnAnimation(this)
                    } else {
                        that.animating = false
                    }
                } else {
                    return
                }
                return
            }
            6 -> {
                (target as BottomSheetCallbackHolder).setDragState(0)
                return
            }
            7 -> {
                // LiveData
                @Suppress("UNCHECKED_CAST")
                val that = target as LiveData<Any?>
                var newValue: Any?
                synchronized(that.mDataLock) {
                    newValue = that.mPendingData
                    that.mPendingData = LiveData.NOT_SET
                }
                that.setValue(newValue)
                return
            }
            8 -> {
                val that = target as ViewRecycler
                val recyclerList: Array<RecyclerItem> = that.items
                // Each item is reset, and any active session is released with that item's
                // dispatcher before session and format are cleared, so a second run finds nothing
                // to release.
                for (n in recyclerList.indices) {
                    val recycler = recyclerList[n]
                    recycler.reset(true)
                    val listener = recycler.session
                    if (listener != null) {
                        listener.release(recycler.eventDispatcher)
                        recycler.session = null
                        recycler.format = null
                    }
                }
                val recycler = that.resourceHolder
                val holder = recycler.resource as ResourceReleaser?
                if (holder != null) {
                    holder.release()
                    recycler.resource = null
                }
                recycler.input = null
                return
            }
            9 -> {
                val that = target as InvalidationTracker
                // The read lock keeps the database from being closed during the check; the finally
                // block unlocks it on every path, including the early returns.
                val l = that.database.readWriteLock.readLock()
                l.lock()
                var tableIds: Set<Int> = emptySet()
                try {
                    // compareAndSet clears the refresh flag, so concurrent runs do only one query
                    // until the flag is set again.
                    if (that.ensureInitialized() && that.pendingRefresh.compareAndSet(true, false)) {
                        // If a transaction is already open on the writable database, the branch
                        // returns without querying.
                        if (that.database.openHelper().writableDatabase().inTransaction()) return
                        val db = that.database.openHelper().writableDatabase()
                        db.beginTransactionNonExclusive()
                        try {
                            tableIds = queryInvalidatedTableIds()
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                    } else {
                        return
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    tableIds = emptySet()
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    tableIds = emptySet()
                } finally {
                    l.unlock()
                }
                if (tableIds.isNotEmpty()) {
                    // Observers are notified while observerMap is locked, which keeps the map from
                    // changing during iteration; this happens after the read lock is released.
                    synchronized(that.observerMap) {
                        val it = that.observerMap.iterator()
                        while (it.hasNext()) {
                            val entry = it.next() as Map.Entry<*, *>
                            (entry.value as InvalidationObserver).notifyInvalidated(tableIds)
                        }
                    }
                }
                return
            }
            10 -> {
                // ViewPager
                val that = target as ViewPager
                that.setScrollState(0)
                that.populate()
                return
            }
            11 -> {
                val that = target as ViewPagerAdapterHolder
                that.scheduled = false
                that.refresh()
                return
            }
            12 -> {
                // androidx.work.Worker
                val that = target as Worker
                try {
                    // Both a result and any Throwable complete mFuture, so anything waiting on it
                    // is never left pending.
                    val result = that.doWork()
                    that.mFuture.set(result)
                } catch (e: Throwable) {
                    that.mFuture.setException(e)
                }
                return
            }
            13 -> {
                val that = target as n_2
                that.f.p(that)
                return
            }
            14 -> {
                // ReferenceQueueWorker
                val that = target as ReferenceQueueWorker
                // The loop runs until the thread is interrupted; it blocks on the queue and cleans
                // each reference as it arrives.
                while (true) {
                    try {
                        val take = that.queue.remove() as ReferenceCleaner
                        that.cleanUp(take)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            16 -> {
                val that = target as AnimationCallbackListener
                (that.target as BigImageView).clearThumbnailAndProgressIndicator()
                return
            }
            17 -> {
                // Exceptions from the wrapped runnable are logged and swallowed; Errors still
                // propagate to the executing thread.
                val that = target as Runnable
                try {
                    that.run()
                } catch (e: Exception) {
                    Logger.log("Executor", "Background execution failure.", e)
                }
                return
            }
            18 -> {
                val that = target as BottomSheetSettler
                // The posted flag is cleared first so that continueSettlingToState can post this
                // runnable again.
                that.settlingPosted = false
                val v = that.behavior as BottomSheetBehavior<*>
                // When the drag helper has no more settling to do, the state is committed to
                // targetState, but only if the current state is still 2; otherwise another frame
                // of settling is scheduled.
                if (v.viewDragHelper == null || !v.viewDragHelper!!.continueSettling()) {
                    if (v.state == 2) {
                        v.setStateInternal(that.targetState)
                    }
                } else {
                    that.continueSettlingToState(that.targetState)
                }
                return
            }
            19 -> {
                val that = target as TextStyler
                @Suppress("UNCHECKED_CAST")
                (that.threadLocal as ThreadLocal<Boolean>).set(true)
                return
            }
            20 -> {
                // AppStartTrace
                val that = target as AppStartTrace
                if (that.m == null) {
                    that.v = true
                }
                return
            }
            else -> {
                // RemoteConfigFetcher
                val that = target as RemoteConfigFetcher
                // If there is no connection, the branch does nothing and no fetch is attempted.
                if (that.canConnect()) {
                    val settings = that.settingsStore.read()
                    val date = Date(that.clock.currentTimeMillis())
                    // settings!! throws if the store returns null; while the clock is before
                    // backoffEnd, the fetch is deferred.
                    if (date.before(settings!!.backoffEnd)) {
                        that.retryAfterBackoff()
                    } else {
                        val provider = that.installations as InstallationIdProvider
                        val firstTask = provider.tokenTask()
                        val linkedProperties = provider.idTask()
                        // The token and id tasks run together; the continuation receives both and
                        // runs on the fetcher's executor, and a final continuation on the same
                        // executor handles the fetch result.
                        val digest = Tasks.whenAllComplete(firstTask, linkedProperties)
                        val fetchContinuation = ContinuationTask(that, firstTask, linkedProperties, 6)
                        val executorService: ScheduledExecutorService = that.executor
                        val fetchTask = digest.continueWithTask(executorService, fetchContinuation)
                        Tasks.whenAllComplete(fetchTask).continueWith(executorService, f_2(26, that, fetchTask))
                    }
                }
                return
            }
        }
    }

    /**
     * This must run inside the transaction opened by kind 9, which also handles SQLiteException
     * from it.
     */
    fun queryInvalidatedTableIds(): Set<Int> {
        val that = target as InvalidationTracker
        val tableIds = buildSet {
            that.database.query(SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null).use { cursor ->
                while (cursor.moveToNext()) {
                    // Column 0 of each row flagged invalidated is collected; the set removes
                    // duplicate ids.
                    add(cursor.getInt(0))
                }
            }
        }
        // The cleanup statement runs only when something was found, so an empty result writes
        // nothing.
        if (tableIds.isNotEmpty()) {
            if (that.cleanupStatement == null) {
                throw IllegalStateException("Required value was null.")
            }
            val statement = that.cleanupStatement
            if (statement == null) {
                throw IllegalArgumentException("Required value was null.")
            }
            statement.executeUpdateDelete()
        }
        return tableIds
    }
}
