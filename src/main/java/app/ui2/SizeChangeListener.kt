/*
 * Range-slider listener that acts only when either bound actually changes: it vibrates, writes the
 * new bounds into the shared IntRef holders, and then asks the price view to refresh its text.
 */
package app.ui2

import app.model.vibrate
import slider.RangeSeekBarChangeListener
import kotlin.jvm.internal.Ref

class SizeChangeListener(
    val priceMin: Ref.IntRef,
    val priceMax: Ref.IntRef,
    val priceRangeView: PriceFilterView
) : RangeSeekBarChangeListener {
    override fun onRangeChanged(min: Int, max: Int) {
        if (priceMin.element != min || priceMax.element != max) {
            priceRangeView.context.vibrate()
            priceMin.element = min
            priceMax.element = max
            priceRangeView.updatePriceText()
        }
    }
}
