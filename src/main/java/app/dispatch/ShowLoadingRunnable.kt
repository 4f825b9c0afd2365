package app.dispatch

import app.changelog.FillMode
import app.changelog.LoadingFragment
import es.zalvivo.webel.core.bases.activities.BaseActivity

/**
 * Shows the activity's loading dialog: a LoadingFragment of the given style added to the
 * container, kept by the activity until dismissDialog removes it. Posted by BaseActivity's
 * setLoading and setLoadingOnUi.
 */
class ShowLoadingRunnable(
    private val activity: BaseActivity<*>,
    private val type: FillMode,
    private val containerId: Int
) : Runnable {

    override fun run() {
        // The same checks as dismissDialog: no fragment transaction on a finishing or destroyed
        // activity, and a dialog already shown is kept so there is only one to dismiss.
        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isDestroyed) return
        if (activity.hasDialog()) return

        val fragment = LoadingFragment()
        fragment.style = type
        activity.dialog = fragment
        activity.supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .commitAllowingStateLoss()
    }
}
