package jp

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.service.reviews.ratings.RatingsActivity

/**
 * Opens the review flow of the tapped contract; its result comes back through resultLauncher23.
 */
class RateServiceListener(private val activity: RatingsActivity) : (String) -> Unit {
    override fun invoke(contractId: String) {
        ActivityNavigator(activity, activity.resultLauncher23).reviewFlowIntent(contractId = contractId)
    }
}
