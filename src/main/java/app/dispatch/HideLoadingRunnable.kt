package app.dispatch

import app.ui.helpers.MultiCountDownTimer
import es.zalvivo.webel.core.bases.activities.BaseActivity

/**
 * Hides the activity's loading dialog, at once or after [hideAfterMillis], then calls [listener].
 * Posted by BaseActivity's setLoading and setLoadingOnUi.
 */
class HideLoadingRunnable(
    private val hideAfterMillis: Long?,
    private val activity: BaseActivity<*>,
    private val listener: (() -> Unit)?
) : Runnable {

    override fun run() {
        if (hideAfterMillis != null) {
            // The timer dismisses the dialog and calls the listener when it finishes.
            MultiCountDownTimer(hideAfterMillis, activity, listener).start()
            return
        }

        activity.dismissDialog()
        listener?.invoke()
    }
}
