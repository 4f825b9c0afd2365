package jp

import es.zalvivo.webel.domain.service.reviews.ratings.RatingsActivity

/**
 * Kind 0 ends the loading state once the ratings have loaded; any other kind goes back.
 */
class RatingsListener(private val activity: RatingsActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.setLoadingOnUi(setLoading = false)
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
