/*
 * Gets a reCAPTCHA token for the "verify_phone" action from the application, sends the request
 * body with that token through AppUtils.fetchPhoneVerification, and hands the result to
 * VerificationResultHandler.
 */
package phoneverification

import app.badges.ApiResult
import app.util.AppUtils
import com.google.android.recaptcha.RecaptchaAction
import com.google.gson.JsonObject
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerifyPhoneCoroutine(
    private val activity: PhoneCodeVerificationActivity,
    private val requestBody: JsonObject
) {
    suspend fun run() {
        val webelApp = activity.application as WebelApp
        
        // Usar reCAPTCHA Enterprise
        val action = RecaptchaAction.custom("verify_phone")
        // The token must exist before the request, because it is sent along with the body.
        val verificationToken = webelApp.executeRecaptcha(action)
        
        val result: ApiResult = AppUtils.fetchPhoneVerification(
            activity,
            requestBody,
            verificationToken, 
            true
        )

        // The handler changes views and finishes the activity, so it runs on the main dispatcher.
        withContext(Dispatchers.Main) { VerificationResultHandler(result, activity).handle() }
    }
}
