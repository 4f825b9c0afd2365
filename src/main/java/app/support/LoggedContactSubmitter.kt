/*
 * Sends the contact form for a logged-in user. It gets a reCAPTCHA token for the logged contact
 * action, builds the body, calls the plain contact endpoint and passes the result to its
 * collector.
 */
package app.support

import com.google.android.recaptcha.RecaptchaAction
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.support.contactUs.ContactUsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.UserRequests

class LoggedContactSubmitter(private val activity: ContactUsActivity) {

    suspend fun submit() {
        val app = activity.application as WebelApp
        val recaptchaToken = app.executeRecaptcha(RecaptchaAction.custom("contact_logged"))
        val body = activity.buildRequestBody()

        val result = UserRequests.sendContactUs(activity, body, token = recaptchaToken ?: "", isAuthenticated = true)

        // The collector updates views, so the work switches to the main dispatcher before it runs.
        withContext(Dispatchers.Main) {
            ContactUsResultCollector(result, activity).collect()
        }
    }
}
