/*
 * Decides where the flow goes once the user profile has been reloaded after login. On success it
 * either runs delayedLayout in a coroutine or continues directly; on failure it shows the request
 * error dialog, which goes back when accepted.
 */
package app.account.mapping

import api.ErrorDialogs
import app.badges.ApiResult
import app.model.AppPreferences
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity

class LoginCheckRouter(
    private val loginResult: ApiResult,
    private val activity: LoginRegisterFlowActivity
) {

    fun route() {
        if (loginResult.data != null) {
            // Stored addresses from a not-logged session send the flow through delayedLayout
            // instead of continueAfterLogin.
            if (AppPreferences.getNotLoggedAddresses(activity).isNotEmpty()) {
                activity.launchCoroutine { activity.delayedLayout() }
            } else {
                activity.continueAfterLogin()
            }
        } else {
            ErrorDialogs.showRequestError(
                activity,
                loginResult.response,
                onAcceptWithNoAction = LoginBackPressAction(activity)
            )
        }
    }
}
