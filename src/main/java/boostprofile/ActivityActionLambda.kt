/*
 * Invoking it runs the BoostProfileActivity action picked by a fixed index, so one class can serve
 * several no-argument handlers.
 */
package boostprofile

import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity

class ActivityActionLambda(
    private val activity: BoostProfileActivity,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Any index outside 0 to 3, negatives included, triggers a back press.
        when (index) {
            // Indexes 0 and 2 share the profile, and 1 and 3 the listing.
            0 -> BoostProfileActivity.onShareProfile(activity)
            1 -> BoostProfileActivity.onShareListing(activity)
            2 -> BoostProfileActivity.onShareProfile(activity)
            3 -> BoostProfileActivity.onShareListing(activity)
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
