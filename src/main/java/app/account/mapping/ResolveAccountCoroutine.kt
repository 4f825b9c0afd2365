/*
 * Asks the server through MyCodesRequests about the email, then opens the my-codes screen on the
 * main thread when the answer is true, or else continues the login.
 */
package app.account.mapping

import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ActivityNavigator as SnackbarBuilder
import api.sync.MyCodesRequests

suspend fun resolveAccount(activity: LoginRegisterFlowActivity, email: String) {
    val result = MyCodesRequests.checkCode(activity, email)
    // The outcome is handled on the main thread
    withContext(Dispatchers.Main) {
        // A null or false data value continues the login.
        val gotoMyCodes = result.data as Boolean?
        if (gotoMyCodes != null && gotoMyCodes) SnackbarBuilder(activity, activity.resultLauncher).myCodesIntent(email)
        else activity.continueAfterLogin()
    }
}
