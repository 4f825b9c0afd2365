/*
 * Signs a user up by email. It gets a reCAPTCHA token for SIGNUP, reads the email and password
 * fields, calls registerWithEmail with the register source, and then hands the result to
 * RegisterResponseHandler on the main dispatcher.
 */
package register.actions

import com.google.android.recaptcha.RecaptchaAction
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.domain.auth.login.register.RegisterActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.registerWithEmail

internal class RegisterSignUpCoroutine(private val activity: RegisterActivity, private val name: String) {

    suspend fun run() {
        // The token is requested before the fields are read, so it is always ready by the time
        // registerWithEmail is called.
        val recaptchaToken =
            (activity.application as WebelApp).executeRecaptcha(RecaptchaAction.SIGNUP)

        // The email is read from the text input bound as guideline126, trimmed at both ends.
        val email =
            (activity.binding.guideline126 as WebelTextInputLayout).text.trim()
                .toString()
        // The password is trimmed as well, so leading or trailing spaces a user types never reach
        // registerWithEmail.
        val password =
            (activity.binding.wbtnCancel as WebelTextInputLayout).text.trim().toString()

        val result =
            registerWithEmail(
                activity,
                name,
                email,
                password,
                recaptchaToken,
                activity.dataModel.registerSource.value
            )
        // RegisterResponseHandler is invoked as a function and needs the main thread to update the
        // UI.
        withContext(Dispatchers.Main) {
            RegisterResponseHandler(result, activity)()
        }
    }
}
