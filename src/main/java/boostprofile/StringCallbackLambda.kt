/*
 * Receives a string reply and routes it with the stored text: modes 0 and 1 to
 * shareListingReferral, every other mode to the listener's showQrCode.
 */
package boostprofile

import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity

class StringCallbackLambda(
    private val activity: BoostProfileActivity,
    private val text: String,
    private val mode: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (mode) {
            0 -> BoostProfileActivity.shareListingReferral(activity, text, p1)
            1 -> BoostProfileActivity.shareListingReferral(activity, text, p1)
            2 -> {
                val listener = activity.shareListingListener
                // With no listener set, the reply is dropped silently.
                if (listener != null) {
                    listener.showQrCode(p1, text)
                }
            }
            else -> {
                val listener = activity.shareListingListener
                if (listener != null) {
                    listener.showQrCode(p1, text)
                }
            }
        }
    }
}
