/*
 * Runs reCAPTCHA for the custom verify_phone_code action and sends the payload with that token to
 * AppUtils.verifyPhoneCode. It then hands the result to VerifyResultHandler on the main
 * dispatcher.
 */
package phoneverification

import app.util.AppUtils
import com.google.android.recaptcha.RecaptchaAction
import com.google.gson.JsonObject
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun verifyPhoneCodeCoroutine(activity: PhoneCodeVerificationActivity, payload: JsonObject) {
    var token: String? = null
    (activity.application as WebelApp).executeRecaptcha(RecaptchaAction.custom("verify_phone_code"))?.let { rcToken ->
        token = rcToken
    }
    // If executeRecaptcha yields null, token stays null and the request is still sent.
    val apiResult = AppUtils.verifyPhoneCode(activity, payload, token)
    // Pass on to main thread to handle results with UI
    withContext(Dispatchers.Main) {
        VerifyResultHandler(apiResult, activity).handle()
    }
}
