package callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import es.zalvivo.webel.WebelApp

/**
 * Keeps WebelApp.currentActivity on the activity in the foreground: set when one resumes, cleared
 * when that one is destroyed. [kind] is the set of callbacks WebelApp registers (2).
 */
class AppActivityLifecycleCallbacks(private val kind: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        (activity.application as? WebelApp)?.currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        val app = activity.application as? WebelApp ?: return
        if (app.currentActivity === activity) app.currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
