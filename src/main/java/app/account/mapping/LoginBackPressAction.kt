/*
 * Wraps the activity's back-press dispatch as a no-argument function, used as the accept action of
 * login error dialogs.
 */
package app.account.mapping

import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity

class LoginBackPressAction(
    private val activity: LoginRegisterFlowActivity
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
