/*
 * Runs the network part of phone verification inside a coroutine. It gets a reCAPTCHA token for
 * the "verify_phone" action, posts the prepared body with that token, and hands the result to
 * PhoneVerificationResultContinuation. The cellPhone is not read here; it is only passed along for
 * the continuation to store.
 */
package app.auth.phone

import app.util.AppUtils
import com.google.android.recaptcha.RecaptchaAction
import com.google.gson.JsonObject
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.auth.phoneVerification.phoneVerification.PhoneVerificationActivity
import es.zalvivo.webel.models.CellPhone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhoneVerificationRequest(
    val activity: PhoneVerificationActivity,
    val userData: JsonObject,
    val cellPhone: CellPhone
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = activity.application as WebelApp
        val token = app.executeRecaptcha(RecaptchaAction.custom("verify_phone"))
        val result = AppUtils.fetchPhoneVerification(activity, userData, token, false)

        // The continuation runs on the main dispatcher because it updates views, starts an
        // activity and may finish this one.
        withContext(Dispatchers.Main, PhoneVerificationResultContinuation(activity, result, cellPhone))
    }
}
