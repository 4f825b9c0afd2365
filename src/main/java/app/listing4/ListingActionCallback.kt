package app.listing4

import app.listing4.ListingDetailPresenter.Companion.trackVisibilityClick
import app.model.ActivityNavigator

/**
 * Taps on the cards of the listing detail screen: 3, hide the listing; 4 and 8, the level (opens
 * the listing's level); 5, the ratings; 6, the verified badge (the verification screen); 7, the
 * top badge (the listing's level too).
 */
class ListingActionCallback(
    private val presenter: ListingDetailPresenter,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            3 -> {
                val context = presenter.getContext2() ?: return
                presenter.launchCoroutine { ListingCheckCoroutine(context, presenter) }
            }
            4, 7, 8 -> presenter.trackVisibilityClick()
            5 -> presenter.getActivity()?.let {
                ActivityNavigator(it).ratingsIntent(presenter.model.listing.listingId)
            }
            6 -> presenter.getActivity()?.let { ActivityNavigator(it).verifyIntent() }
        }
    }
}
