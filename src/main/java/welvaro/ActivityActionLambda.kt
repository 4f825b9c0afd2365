package welvaro

import es.zalvivo.webel.domain.payments.promotions.welvaRo.WelvaRoActivity

/**
 * Maps a numeric index to an activity action; any index outside 0 to 3 behaves like a back press.
 */
class ActivityActionLambda(
    private val activity: WelvaRoActivity,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            // Indexes 0 and 2 share the profile, and 1 and 3 the listing.
            0 -> WelvaRoActivity.onShareProfile(activity)
            1 -> WelvaRoActivity.onShareListing(activity)
            2 -> WelvaRoActivity.onShareProfile(activity)
            3 -> WelvaRoActivity.onShareListing(activity)
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
