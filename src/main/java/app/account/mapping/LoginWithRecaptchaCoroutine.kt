/*
 * Logs in by getting a reCAPTCHA token for the LOGIN action, sending it with the credentials
 * through registerWithCode, and passing the result to GoogleLoginResultHandler on the main thread.
 */
package app.account.mapping

import api.sync.registerWithCode
import com.google.android.recaptcha.RecaptchaAction
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginRegisterFlowActivity.loginWithRecaptcha(user: String, pass: String?, pin: String?) {
  val recaptchaToken = (application as WebelApp).executeRecaptcha(RecaptchaAction.LOGIN)
  // The pass and pin values may be null and are passed on unchanged.
  val auth = registerWithCode(this, user, pass, pin, recaptchaToken)
  withContext(Dispatchers.Main) {
    GoogleLoginResultHandler(auth, this@loginWithRecaptcha, user).handle()
  }
}
