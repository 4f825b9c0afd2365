/*
 * Applies a fetched price range to the filter fragment's price view.
 */
package availability.hourly

import app.badges.ApiResult
import app.dimens.animateExpand

class FilterPriceApplyLambda(
    private val result: ApiResult,
    private val fragment: GenericFilterFragment
) {
    operator fun invoke() {
        // A null result skips binding and unveiling, but the view is still expanded below.
        val prices = result.data as Pair<Int, Int?>?
        prices?.let {
            fragment.priceFilterView?.bind(
                fragment.form.type,
                prices.first,
                prices.second,
                fragment.filter
            )
            fragment.priceFilterView?.bindings?.skeletonLayout?.unVeil()
        }
        // Expansion happens on both paths, so the price section always opens once loading ends.
        fragment.priceFilterView?.animateExpand()
    }
}
