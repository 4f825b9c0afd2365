/*
 * A price-range filter view that inflates its layout, finds the required children by hand, and
 * lets bind() set visibility and a range seekbar from the pricing mode and prices. The seekbar
 * works on prices divided by 100 with integer division. updatePriceText() turns the selection into
 * a label, and getData() multiplies back by 100. bind() must run first, since both read the fields
 * and the seekbar range it sets.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.seekbar.WebelRangeSeekbar
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.filter.GenericFilter
import app.bindings.CancelServiceBinding
import app.model.PricingMode
import app.badges.FormatFloat
import app.util.StringManagerProvider
import app.dimens.UiUtils
import helpers.PreferencesHelper
import views.ViewFinder

class PriceFilterView(context: Context) : ConstraintLayout(context) {
    val bindings: CancelServiceBinding
    /**
     * Upper price on the same scale as defaultPrice. Null means no range is offered: getData
     * returns null, and bind skips the seekbar setup and the price label.
     */
    var referencePrice: Int? = null
    /**
     * Lower price bound, replaced on every bind call and compared with the seekbar minimum times
     * 100 in getData.
     */
    var defaultPrice = 9
    var categoryType: PricingMode = PricingMode.Hourly
    /**
     * Read by the select-service button only when it is clicked, so it can be set after init. Null
     * makes the click do nothing.
     */
    var goServicesCallback: (() -> Unit)? = null
    /**
     * Supplies a previously chosen min and max price that bind uses to preselect the seekbar.
     */
    var genericFilter: GenericFilter? = null

    init {
        // Inflated with attachToRoot false and then added, so the layout root becomes a child of
        // this view; bindViews casts that same root to VeilLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.component_price_filter, this, false)
        addView(view)
        bindings = bindViews(view)
    }

    private fun bindViews(view: View): CancelServiceBinding {
        // Builds the exception thrown when a required child is absent, naming the missing id's
        // resource entry.
        fun missing(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val clParent = ViewFinder.findChildViewById(view, R.id.clParent) as ConstraintLayout?
                ?: throw missing(R.id.clParent)
        val guideline145 = ViewFinder.findChildViewById(view, R.id.guideline145) as Guideline?
                ?: throw missing(R.id.guideline145)
        val guideline146 = ViewFinder.findChildViewById(view, R.id.guideline146) as Guideline?
                ?: throw missing(R.id.guideline146)
        val rsPrice = ViewFinder.findChildViewById(view, R.id.rsPrice) as WebelRangeSeekbar?
                ?: throw missing(R.id.rsPrice)
        val txtPrice = ViewFinder.findChildViewById(view, R.id.txtPrice) as TextView?
                ?: throw missing(R.id.txtPrice)
        val txtText = ViewFinder.findChildViewById(view, R.id.txtText) as TextView?
                ?: throw missing(R.id.txtText)
        val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                ?: throw missing(R.id.txtTitle)
        // The layout root itself is the veil container; a root of any other type fails this cast
        // with ClassCastException.
        val veilLayout = view as VeilLayout
        val wbtnSelectService = ViewFinder.findChildViewById(view, R.id.wbtnSelectService) as WebelMainButton?
                ?: throw missing(R.id.wbtnSelectService)
        val webelSeparatorView4 = ViewFinder.findChildViewById(view, R.id.webelSeparatorView4) as WebelSeparatorView?
                ?: throw missing(R.id.webelSeparatorView4)
        val temp = CancelServiceBinding(veilLayout, clParent, guideline145, guideline146, rsPrice, txtPrice,
                txtText, txtTitle, veilLayout, wbtnSelectService, webelSeparatorView4, 11)
        temp.apply {
            UiUtils.initVeil(veilLayout)
            wbtnSelectService.setSafeOnClickListener { goServicesCallback?.invoke() ?: Unit }
        }
        return temp
    }

    /**
     * Returns the selected bounds times 100, with a bound left null when it sits at its edge of
     * the range, or null when there is no reference price. With defaultPrice 900 and
     * referencePrice 5000 the seekbar spans 9 to 50: selecting 12 to 50 gives Pair(1200, null),
     * and selecting 9 to 50 gives Pair(null, null).
     */
    fun getData(): Pair<Int?, Int?>? {
        (bindings.rsPrice).run {
            val minValue = if (selectedMinValue * 100 == defaultPrice) null else selectedMinValue * 100
            val maxValue = if (selectedMaxValue * 100 == referencePrice) null else selectedMaxValue * 100
            val default = defaultPrice
            return if (referencePrice == null || (minValue == default && maxValue == referencePrice)) null else Pair(minValue, maxValue)
        }
    }

    /**
     * Stores every input first, because updatePriceText and the seekbar listener read the fields
     * rather than these parameters.
     */
    fun bind(categoryType: PricingMode, defaultPrice: Int, referencePrice: Int?, genericFilter: GenericFilter?) {
        this.categoryType = categoryType
        this.referencePrice = referencePrice
        this.defaultPrice = defaultPrice
        this.genericFilter = genericFilter
        bindings.apply {
            when (categoryType) {
                // Hourly always shows the seekbar and hides the text and the select-service
                // button, even when there is no reference price.
                PricingMode.Hourly -> {
                    UiUtils.hideView(txtText)
                    UiUtils.showView(rsPrice)
                    UiUtils.hideView(wbtnSelectService)
                    PreferencesHelper.setText(R.string.price_hour, guideline126 as TextView)
                }
                PricingMode.Table -> {
                    PreferencesHelper.setText(R.string.price, guideline126 as TextView)
                    // Without a reference price there is no range to offer, so the seekbar and
                    // price label are hidden and a message with the select-service button is shown
                    // instead.
                    if (referencePrice == null) {
                        UiUtils.hideView(rsPrice)
                        UiUtils.hideView(txtPrice)
                        PreferencesHelper.setText(R.string.table_no_price_filter_text, txtText)
                        UiUtils.showView(wbtnSelectService)
                    } else {
                        UiUtils.showView(rsPrice)
                        UiUtils.showView(txtPrice)
                        UiUtils.hideView(wbtnSelectService)
                        PreferencesHelper.setText(R.string.table_price_filter_text, txtText)
                    }
                }
                else -> {
                }
            }
            // The seekbar setup and the first label run only when a reference price exists;
            // otherwise the seekbar keeps its earlier range and listener.
            referencePrice?.let { rPrice ->
                rsPrice.apply {
                    // Integer division sets the scale: defaultPrice 900 and referencePrice 5000
                    // give a range of 9 to 50, and a defaultPrice of 950 would also start at 9.
                    minValue = defaultPrice / 100
                    maxValue = rPrice / 100
                    minimum = (defaultPrice / 100).toDouble()
                    maximum = (rPrice / 100).toDouble()
                    step = stepSize.toDouble()
                    // Restores an earlier selection from genericFilter on the same divided scale,
                    // falling back to the full range when the filter or the value is null.
                    selectedMinValue = genericFilter?.minSelectedPrice?.let { it / 100 } ?: defaultPrice / 100
                    selectedMaxValue = genericFilter?.maxSelectedPrice?.let { it / 100 } ?: rPrice / 100
                    // Copies of the last seen selection let the listener skip redrawing when it
                    // fires without a real change.
                    var min = selectedMinValue
                    var max = selectedMaxValue
                    setOnRangeSeekBarChangeListener { minValue, maxValue ->
                        if (min == minValue && max == maxValue) return@setOnRangeSeekBarChangeListener
                        min = minValue
                        max = maxValue
                        updatePriceText()
                    }
                }
                // Draws the label once for the starting selection, since the listener only redraws
                // on later changes.
                updatePriceText()
            }
        }
    }

    /**
     * Rebuilds the price label from the seekbar's current selection. It does nothing when
     * referencePrice is null or the mode is neither Hourly nor Table.
     */
    fun updatePriceText() {
        when (categoryType) {
            PricingMode.Hourly -> {
                bindings.apply {
                    referencePrice?.let { referencePrice ->
                        rsPrice.apply {
                            val min = selectedMinValue
                            val max = selectedMaxValue
                            val formatter = StringManagerProvider.templateFormatter()
                            // The lower bound is always shown as an amount, through the hourly
                            // cost template with the generic currency.
                            val minText = formatter.format(
                                    formatter.getText(R.string.cost_hourly),
                                    StringManagerVariables(
                                            hourlyCost = FormatFloat(
                                                    min.toFloat(),
                                                    StringManagerProvider.templateFormatter().getText(R.string.webel_generic_currency))))
                            // An upper bound at or above the reference price on the divided scale
                            // shows the maximum text instead of a number. With referencePrice
                            // 5000, a selected 50 reads as maximum, while 40 is shown as a
                            // formatted 40.
                            val maxText = if (max >= referencePrice / 100) {
                                StringManagerProvider.templateFormatter().getText(R.string.maximum)
                            } else {
                                val maxFormatter = StringManagerProvider.templateFormatter()
                                maxFormatter.format(
                                        maxFormatter.getText(R.string.cost_hourly),
                                        StringManagerVariables(
                                                hourlyCost = FormatFloat(
                                                        max.toFloat(),
                                                        StringManagerProvider.templateFormatter().getText(R.string.webel_generic_currency))))
                            }
                            txtPrice.text = "$minText - $maxText"
                        }
                    }
                }
            }
            PricingMode.Table -> {
                bindings.apply {
                    referencePrice?.let { referencePrice ->
                        rsPrice.apply {
                            val min = selectedMinValue
                            val max = selectedMaxValue
                            val formatter = StringManagerProvider.templateFormatter()
                            // Table mode passes the bounds as plain integer strings to the money
                            // template, with the currency as a separate variable, instead of the
                            // FormatFloat value used for hourly costs.
                            val minText = formatter.format(
                                    formatter.getText(R.string.money_format),
                                    StringManagerVariables(
                                            amount = min.toString(),
                                            currency = StringManagerProvider.templateFormatter().getText(R.string.webel_generic_currency)))
                            val maxText = if (max >= referencePrice / 100) {
                                StringManagerProvider.templateFormatter().getText(R.string.maximum)
                            } else {
                                val maxFormatter = StringManagerProvider.templateFormatter()
                                maxFormatter.format(
                                        maxFormatter.getText(R.string.money_format),
                                        StringManagerVariables(
                                                amount = max.toString(),
                                                currency = StringManagerProvider.templateFormatter().getText(R.string.webel_generic_currency)))
                            }
                            txtPrice.text = "$minText - $maxText"
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Replaces any earlier callback; the button looks it up only when clicked.
     */
    fun setOnGoServicesClickListener(onClickCallback: () -> Unit) {
        goServicesCallback = onClickCallback
    }
}
