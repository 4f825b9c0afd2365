/*
 * Sends the contact form for a user who is not logged in. It gets a reCAPTCHA token for the
 * anonymous contact action, builds the body from the activity, posts it with the data variant, and
 * then hands the result to the anonymous collector.
 */
package app.support

import com.google.android.recaptcha.RecaptchaAction
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.support.contactUs.ContactUsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.UserRequests

class AnonymousContactSubmitter(private val activity: ContactUsActivity) {

    suspend fun submit() {
        val app = activity.application as WebelApp
        val recaptchaToken = app.executeRecaptcha(RecaptchaAction.custom("contact_anonymous"))
        val body = activity.buildRequestBody()

        val result = UserRequests.sendContactUsWithData(activity, body, token = recaptchaToken ?: "", isAuthenticated = true)

        // The collector changes activity views, so it runs on the main dispatcher and not the
        // coroutine's own one.
        withContext(Dispatchers.Main) {
            ContactUsAnonymousResultCollector(result, activity).collect()
        }
    }
}
