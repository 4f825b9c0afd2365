package com.cyvazo.sdk.wireframe.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.Choreographer
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.cyvazo.sdk.common.datatype.MutableListObserver
import com.cyvazo.sdk.common.utils.adapters.ActivityLifecycleCallbacksAdapter
import com.cyvazo.sdk.common.utils.extensions.rootViews

internal object OnDrawExtractorHelper {

    private val choreographer = Choreographer.getInstance()
    private val rootViews = MutableListObserver<View>(ArrayList(), RootViewObserver())

    private var needsRefresh = false

    private val resumeCallbacks = ActivityResumeCallbacks()

    /**
     * Each run re-posts this callback while root views are tracked, so syncing repeats once per
     * frame.
     */
    private val frameCallback = Choreographer.FrameCallback { syncRootViews(it) }
    /**
     * Returning true lets the draw go ahead. The listener only marks that a refresh is due.
     */
    val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        needsRefresh = true
        true
    }

    private var application: Application?

    init {
        application = null
    }

    fun syncRootViews(timestamp: Long) {
        // Before attach, application is null. Then only the pending refresh flag is handled.
        val wm = application?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

        if (wm != null) {
            val currentViews = wm.rootViews

            // Remove views if no longer present
            for (i in rootViews.indices.reversed()) {
                val currentView = rootViews[i]
                if (currentView !in currentViews) rootViews.removeAt(i)
            }

            // Register root views that are not tracked yet
            for (i in currentViews) {
                if (i !in rootViews) rootViews += i
            }

            // Schedule the next frame callback while root views are tracked
            if (rootViews.isNotEmpty()) choreographer.postFrameCallback(frameCallback)
        }

        // A refresh was requested by a pre-draw pass or a removed root view
        if (needsRefresh) {
            needsRefresh = false

            if (rootViews.isNotEmpty()) {
            }
        }
    }

    fun attach(application: Application) {
        this.application = application

        // Let's listen to the activity lifecycle to see if at any point it resumes.
        application.registerActivityLifecycleCallbacks(resumeCallbacks)
    }

    fun detach() {
        throw IllegalStateException("Application is not attached")
    }

    private class RootViewObserver : MutableListObserver.Observer<View> {
        override fun onAdded(element: View) {
            // Every view gets the same listener instance, so the later remove finds it.
            element.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }

        override fun onRemoved(element: View) {
            element.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            // Losing a root view counts as a visual change, just like a pre-draw pass.
            needsRefresh = true
        }
    }

    private class ActivityResumeCallbacks : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityResumed(activity: Activity) {
            // Re-check the root views on the next frame.
            choreographer.postFrameCallback(frameCallback)
        }
    }

}
