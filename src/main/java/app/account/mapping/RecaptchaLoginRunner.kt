/*
 * Runs a reCAPTCHA-guarded login. It gets a LOGIN-action token from the application and sends it
 * with the email, optional password and optional name to registerWithSocialToken. It then handles
 * the result on the main dispatcher with LoginResultHandler.
 */
package app.account.mapping

import api.sync.registerWithSocialToken
import com.google.android.recaptcha.RecaptchaAction
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecaptchaLoginRunner(
    private val activity: LoginRegisterFlowActivity,
    private val email: String,
    private val password: String?,
    private val name: String?
) {
    suspend fun execute() {
        val token = (activity.application as WebelApp).executeRecaptcha(
            RecaptchaAction.LOGIN
        )

        // Null password or name values are passed through unchanged, and the token is fetched
        // first so it can accompany this request.
        val loginResult = registerWithSocialToken(activity, email, password, name, token)

        withContext(Dispatchers.Main) {
            LoginResultHandler(loginResult, activity, email).handle()
        }
    }
}
