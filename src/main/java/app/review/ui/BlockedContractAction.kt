/*
 * Invoking this action passes the blocked rating's contractId to the adapter's onBlockedClick
 * callback, if one is set.
 */
package app.review.ui

import es.zalvivo.webel.models.internal.reviews.RatingItemData

class BlockedContractAction(
    val adapter: RatingsAdapter,
    val blocked: RatingItemData.Additional.Blocked
) : Function0<Unit> {
    override fun invoke() {
        adapter.onBlockedClick?.invoke(blocked.contractId)
    }
}
