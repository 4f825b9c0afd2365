package app.ui2

import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgress

/**
 * Callbacks ListingLevelView2 gives its challenge adapter: kind 0 is the row tap, which reports the
 * tapped challenge to the view's detail listener; kind 1 is the adapter's spare callback, which
 * challenge rows never call.
 */
class ListingLevelViewCallback(private val view: ListingLevelView2, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> view.onDetailClickListener?.invoke(item as ListingLevelChallengesDetailProgress)
        }
    }
}
