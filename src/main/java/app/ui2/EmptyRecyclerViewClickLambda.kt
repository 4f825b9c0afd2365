package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelEmptyRecyclerView

/**
 * Click handler that forwards to one of two listeners of a [WebelEmptyRecyclerView].
 */
class EmptyRecyclerViewClickLambda(
    private val owner: WebelEmptyRecyclerView,
    private val index: Int
) : (View) -> Unit {
    /**
     * Dispatches the appropriate callback based on the index.
     * - Index 0: onVoucherClickListener
     * - Any other index: onFreeReviewsClickListener
     */
    override fun invoke(view: View) {
        // Only 0 picks the voucher listener; every other index, negative ones included, goes to
        // the free reviews listener.
        if (index == 0)
            owner.onVoucherClickListener?.invoke()
        else
            owner.onFreeReviewsClickListener?.invoke()
    }
}
