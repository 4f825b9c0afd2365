/*
 * Ends registration by queuing a DelayedAction on the container view, then returning RESULT_OK
 * with an empty Intent and finishing the activity.
 */
package register.actions

import android.app.Activity
import android.content.Intent
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import app.session3.DelayedAction

internal class FinishRegisterCoroutine(private val activity: RegisterActivity) {

    fun run() {
        (activity.binding.container as WebelMainButton).post(
            DelayedAction(
                activity,
                24
            )
        )
        activity.setResult(Activity.RESULT_OK, Intent())
        activity.finish()
    }
}
