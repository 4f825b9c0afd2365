/*
 * Applies a logged-in contact result: any non-null Boolean data marks the message sent, while null
 * only ends the send button's loading state.
 */
package app.support

import es.zalvivo.webel.domain.support.contactUs.ContactUsActivity
import app.badges.ApiResult

class ContactUsResultCollector(
    private val result: ApiResult,
    private val activity: ContactUsActivity
) {

    fun collect() {
        if ((result.data as Boolean?) != null) {
            activity.onMessageSent()
        } else {
            activity.setLoading(false, activity.binding.wlbSend.button)
        }
    }
}
