/*
 * Shows a bottom sheet where the user picks a punctual or recurrent service, with taps on either
 * option going to FrequencyClickListener2, which reports the choice and dismisses. On view
 * creation it wires the close button and both options, fills the price rows from the first form
 * response and the professional's recurrent discount, then highlights the option that matches the
 * booking's current recurrence. The binding exists only between onCreateView and onDestroyView, so
 * each step re-reads it and skips its work when it is null.
 */
package app.availability

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.bindings.ItemClientServiceBinding
import app.calendar.BottomSheetShowListener
import app.dimens.UiUtils
import app.model.AppPreferences
import app.model.RecurrenceType
import app.model.formatCentsTrimmed
import app.ui.dialogs.BaseBottomSheetDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.booking.BookingData

class FrequencyDialog(val bookingData: BookingData = BookingData()) : BaseBottomSheetDialog() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Nullable because it only refers to views while the view hierarchy exists.
     */
    var binding: ItemClientServiceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ItemClientServiceBinding.bind(inflater.inflate(R.layout.dialog_select_frequency, container, false))
        dialog?.setOnShowListener(BottomSheetShowListener(6))
        val currentBinding = binding ?: return View(requireContext())
        return currentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view references once the view is destroyed, so any
        // later access must null-check it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentBinding = binding
        if(currentBinding != null) {
            val closeBtn = currentBinding.ivClose
            UiUtils.setDefaultTouchListener(closeBtn)
            UiUtils.setOnSafeClickListener(closeBtn) { dismiss() }
            // The listener maps 0 to PUNCTUAL and any other value to RECURRENT, so these two
            // values decide which choice each row reports.
            currentBinding.clOnce.setOnClickListener(FrequencyClickListener2(this, 0))
            currentBinding.clWeekly.setOnClickListener(FrequencyClickListener2(this, 1))
        }

        val priceBinding = binding
        if(priceBinding != null) {
            // Only the first form response's price is used; with an empty list, the else branch
            // hides all three price rows.
            val firstOrNull = bookingData.serviceData.formResponse.firstOrNull()
            val clPunctualPrice = priceBinding.clPunctualPrice
            val clRecurrentPrice = priceBinding.clRecurrentPrice
            val clDiscountPrice = priceBinding.clDiscountPrice
            if(firstOrNull != null){
                val priceFormatted = firstOrNull.price.formatCentsTrimmed()
                // Both rows start with the undiscounted price; txtDiscountPrice is overwritten
                // below when a real discount applies.
                priceBinding.txtDiscountPrice.text = priceFormatted
                priceBinding.txtRecurrentPrice.text = priceFormatted
                // A disabled discount hides the rows here, and the comparison below keeps them
                // hidden whatever the computed price is.
                if(!bookingData.professionalForm.recurrentDiscount.enabled){
                    UiUtils.hideView(clDiscountPrice)
                    UiUtils.hideView(clRecurrentPrice)
                    UiUtils.hideView(clPunctualPrice)
                }
                // The fixed discount amount is applied first, then the percentage
                var discountedPrice = firstOrNull.price.toFloat()
                if(bookingData.professionalForm.recurrentDiscount.amount != 0) {
                    discountedPrice -= bookingData.professionalForm.recurrentDiscount.amount.toFloat()
                }
                val percent = bookingData.professionalForm.recurrentDiscount.percent
                // Prices are in cents and percent is a fraction, so 2000 cents with amount 200 and
                // percent 0.1 gives (2000 - 200) * 0.9 = 1620, and toInt truncates any fractional
                // cent.
                val price: Int = (if(percent != 0.0f) discountedPrice * (1 - percent) else discountedPrice).toInt()

                // If the discount leaves the price unchanged, for example when amount and percent
                // are both 0, there is nothing to compare, so the rows stay hidden.
                if(!bookingData.professionalForm.recurrentDiscount.enabled || price == firstOrNull.price){
                    UiUtils.hideView(clDiscountPrice)
                    UiUtils.hideView(clRecurrentPrice)
                    UiUtils.hideView(clPunctualPrice)
                }
                else{
                    // Only the discount row is shown here, while the recurrent and punctual rows
                    // keep the visibility the layout gives them, and the punctual text shows the
                    // original price.
                    UiUtils.showView(clDiscountPrice)
                    priceBinding.txtPunctualPrice.text = firstOrNull.price.formatCentsTrimmed()
                    priceBinding.txtDiscountPrice.text = price.formatCentsTrimmed()
                }
            } else {
                UiUtils.hideView(clRecurrentPrice)
                UiUtils.hideView(clDiscountPrice)
                UiUtils.hideView(clPunctualPrice)
            }
        }

        val frequencyBinding = binding
        if(frequencyBinding != null) {
            val context: Context? = getContext()
            // A null context means the fragment is detached, and an UNKNOWN type leaves both
            // options with their layout backgrounds.
            if (context != null && bookingData.serviceData.type != RecurrenceType.UNKNOWN) {
                val clOnce = frequencyBinding.clOnce
                val clWeekly = frequencyBinding.clWeekly
                if (bookingData.serviceData.isRecurrent) {
                    // The selected option gets the client or professional highlight depending on
                    // the stored user type, and the other option gets the empty stroke shape.
                    clWeekly.background = ContextCompat.getDrawable(
                        context, if(AppPreferences.isClientUser(context))
                            R.drawable.shape_frequency_selected_client else R.drawable.shape_frequency_selected_professional
                    )
                    clOnce.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.shape_main_button_stroke_empty
                    )
                } else {
                    clWeekly.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.shape_main_button_stroke_empty
                    )
                    clOnce.background = ContextCompat.getDrawable(
                        context,
                        if(AppPreferences.isClientUser(context))
                            R.drawable.shape_frequency_selected_client else R.drawable.shape_frequency_selected_professional
                    )
                }
            }
        }
    }
}
