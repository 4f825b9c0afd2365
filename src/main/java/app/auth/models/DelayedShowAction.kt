/*
 * Continues the login flow, then queues a DelayedAction on the main button's message queue.
 */
package app.auth.models

import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import app.session3.DelayedAction

fun delayedShowAction(activity: EmailLoginActivity) {
    activity.continueAfterLogin()
    activity.binding.mainButton.post(
        DelayedAction(activity, 22)
    )
}
