/*
 * Lets the user choose between a one-off and a weekly service for a booking, and shows the price
 * along with any recurring discount. configure sets bookingData and isPunctual before the view
 * exists. onCreateView builds the binding, and onViewCreated then restores the saved state, wires
 * the clicks, applies client or professional styling and works out the discounted price. Every
 * selection change goes through updateSelectionBackgrounds, and getExtraState writes the two
 * values under the keys that onViewCreated reads back.
 */
package app.availability

import android.os.Bundle
import app.model.formatCentsTrimmed
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.dialogs.BaseFragment
import app.bindings.ItemClientServiceBinding
import app.model.AppPreferences
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.models.internal.booking.BookingData
import app.dimens.UiUtils
import app.dialogs2.ClickAction
import helpers.PreferencesHelper
import views.ViewLookup
import kotlin.NullPointerException

// SelectFrequencyFragment.kt — pantalla de selección de frecuencia (seleccionar frecuencia/periodicidad) antes de reservar.
class SelectFrequencyFragment : BaseFragment() {

    /**
     * Stays an empty BookingData until configure or the restored state replaces it, and
     * onViewCreated reads its prices.
     */
    var bookingData: BookingData = BookingData()
    /**
     * True means the one-off block is selected and false means the weekly block is; both click
     * handlers and the saved state use it.
     */
    var isPunctual = true
    /**
     * Non-null only between a successful onCreateView and onDestroyView; every method that reads
     * it returns early when it is null.
     */
    private var binding: ItemClientServiceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every lookup below must succeed. The first view that is missing ends the labelled block,
        // and the throw after it reports that view by name.
        val view = inflater.inflate(R.layout.fragment_select_frequency, container, false)
        // id holds the view being looked up, so a missing one can be reported
        var id = R.id.clDiscountPrice
        // The run call is inline, so return root inside it returns from onCreateView itself, while
        // return@bind only leaves the block and falls through to the throw.
        run bind@{
            val clDiscountPrice = ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.clOnce
            val clOnce = ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.clPunctualPrice
            val clPunctualPrice = ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.clRecurrentPrice
            val clRecurrentPrice = ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.clRecurrentServiceInfo
            val clRecurrentServiceInfo = ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.clWeekly
            val clWeekly = ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.constraintLayout28
            val constraintLayout28 = ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.guideline82
            val guideline82 = ViewLookup.findChildViewById(view, id) as Guideline? ?: return@bind
            id = R.id.guideline83
            // The result is discarded, but the view is still required to exist, and a missing one
            // still aborts with the exception.
            ViewLookup.findChildViewById(view, id) as Guideline? ?: return@bind
            id = R.id.guideline9
            val guideline9 = ViewLookup.findChildViewById(view, id) as Guideline? ?: return@bind
            id = R.id.guideline92
            val guideline92 = ViewLookup.findChildViewById(view, id) as Guideline? ?: return@bind
            id = R.id.imageView101
            ViewLookup.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.imageView2
            ViewLookup.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.imageView22
            ViewLookup.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.imageView98
            val imageView98 = ViewLookup.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.imageView99
            val imageView99 = ViewLookup.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.ivBack
            val ivBack = ViewLookup.findChildViewById(view, id) as WebelBackButton? ?: return@bind
            id = R.id.ivInfo
            val ivInfo = ViewLookup.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.scrollView8
            val scrollView8 = ViewLookup.findChildViewById(view, id) as ScrollView? ?: return@bind
            id = R.id.textView152
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.textView154
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.textView40
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.textView74
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.textView8
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.textView82
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.textView9
            val textView9 = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.textView92
            val textView92 = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.txtDiscountPrice
            val txtDiscountPrice = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.txtPunctualPrice
            val txtPunctualPrice = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.txtRecurrentPrice
            val txtRecurrentPrice = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.txtRecurrentServiceInfo1
            val txtRecurrentServiceInfo1 = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.txtRecurrentServiceInfo2
            val txtRecurrentServiceInfo2 = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.txtRecurrentServiceInfo3
            val txtRecurrentServiceInfo3 = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.txtSubtitle
            val txtSubtitle = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.webelSeparatorView12
            ViewLookup.findChildViewById(view, id) as WebelSeparatorView? ?: return@bind
            id = R.id.wlbNext
            val wlbNext = ViewLookup.findChildViewById(view, id) as WebelLowerBar? ?: return@bind

            // Assumes the inflated layout root is a ConstraintLayout; any other root type fails
            // this cast with a ClassCastException.
            val root = view as ConstraintLayout
            binding = ItemClientServiceBinding(
                root, clDiscountPrice, clOnce,
                clPunctualPrice, clRecurrentPrice, clRecurrentServiceInfo, clWeekly,
                constraintLayout28, guideline82, guideline9,
                guideline92, imageView98, imageView99, ivBack, ivInfo,
                scrollView8, textView9, textView92, txtDiscountPrice, txtPunctualPrice,
                txtRecurrentPrice, txtRecurrentServiceInfo1, txtRecurrentServiceInfo2, txtRecurrentServiceInfo3, txtSubtitle,
                wlbNext
            )
            return root
        }
        // Reached only when a lookup returned null, so id still holds that view's resource and
        // getResourceName turns it into the full resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops its references to the destroyed views, and any later
        // updateSelectionBackgrounds call then does nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restored values overwrite whatever configure set, so after recreation the screen shows
        // the saved booking and selection.
        savedInstanceState?.let {
            UiUtils.getSerializableSafe(it, "bookingDataSelectFrequencyInstance", BookingData::class.java)?.let { data ->
                bookingData = data
            }
            UiUtils.getSerializableSafe(it, "isPunctualInstance", Boolean::class.java)?.let { punctual ->
                isPunctual = punctual
            }
        }

        // Without a binding no listeners, texts or prices are set.
        val b = binding ?: return

        UiUtils.setOnSafeClickListener(b.ivBack as WebelBackButton) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        b.clOnce.setOnClickListener {
            isPunctual = true
            // Each click flips the selection and repaints both blocks straight away, because
            // nothing else reacts to a change of isPunctual.
            updateSelectionBackgrounds()
        }

        b.clWeekly.setOnClickListener {
            isPunctual = false
            updateSelectionBackgrounds()
        }

        UiUtils.setOnSafeClickListener(b.ivInfo as ImageView) {
            // Sends a null result with this key to the listener, and does nothing when no listener
            // is attached.
            listener?.onResult(null, "goToGarreRioFaqs")
        }

        (b.wlbNext as WebelLowerBar).setOnSafeButtonClickListener(ClickAction(this, 4))

        // With no context the subtitle, tint and info texts keep whatever the layout defines.
        context?.let { ctx ->
            if (AppPreferences.isClientUser(ctx)) {
                (b.txtSubtitle as TextView).setText(R.string.how_many_times_service_client)
                b.clWeekly.background = ColorUtils.getDrawable(ctx, R.drawable.shape_frequency_selected_client)
                (b.ivInfo as ImageView).imageTintList = ColorUtils.getColorStateList(ctx, R.color.client_100)
                PreferencesHelper.setTextResource(R.string.client_recurrent_service_info_1, b.txtRecurrentServiceInfo1)
                PreferencesHelper.setTextResource(R.string.client_recurrent_service_info_2, b.txtRecurrentServiceInfo2 as TextView)
                PreferencesHelper.setTextResource(R.string.client_recurrent_service_info_3, b.txtRecurrentServiceInfo3 as TextView)
            } else {
                (b.txtSubtitle as TextView).setText(R.string.how_many_times_service_professional)
                b.clWeekly.background = ColorUtils.getDrawable(ctx, R.drawable.shape_frequency_selected_professional)
                (b.ivInfo as ImageView).imageTintList = null
                PreferencesHelper.setTextResource(R.string.professional_recurrent_service_info_1, b.txtRecurrentServiceInfo1)
                PreferencesHelper.setTextResource(R.string.professional_recurrent_service_info_2, b.txtRecurrentServiceInfo2 as TextView)
                PreferencesHelper.setTextResource(R.string.professional_recurrent_service_info_3, b.txtRecurrentServiceInfo3 as TextView)
            }
        }

        // Only the first form response is priced; with an empty list all three price blocks are
        // hidden and no discount is worked out.
        val serviceResponse = bookingData.serviceData.formResponse.firstOrNull()
        val recurrentDiscount = bookingData.professionalForm.recurrentDiscount

        if (serviceResponse != null) {
            val priceFormatted = serviceResponse.price.formatCentsTrimmed(1)
            b.txtRecurrentPrice.text = priceFormatted
            b.txtPunctualPrice.text = serviceResponse.price.formatCentsTrimmed(1)
            // With the discount disabled the blocks are hidden here, and the next check keeps
            // them hidden.
            if (!recurrentDiscount.enabled) {
                UiUtils.hideView(b.clDiscountPrice)
                UiUtils.hideView(b.clRecurrentPrice)
                UiUtils.hideView(b.clPunctualPrice)
            }

            // The fixed amount is taken off first and the percent is then applied as a fraction.
            // For example, price 2000 with amount 200 and percent 0.1 gives (2000 - 200) * 0.9 =
            // 1620.
            var priceFloat = serviceResponse.price.toFloat()

            if (recurrentDiscount.amount != 0) {
                priceFloat -= recurrentDiscount.amount.toFloat()
            }

            if (recurrentDiscount.percent != 0.0f) {
                priceFloat *= (1 - recurrentDiscount.percent)
            }
            // toInt truncates toward zero, so a result such as 1619.99 becomes 1619.
            val finalPrice = priceFloat.toInt()
            // A discount that leaves the price unchanged, such as amount 0 with percent 0, is
            // treated like a disabled one and hides all three blocks.
            if(!recurrentDiscount.enabled || finalPrice == serviceResponse.price){
                UiUtils.hideView(b.clDiscountPrice)
                UiUtils.hideView(b.clRecurrentPrice)
                UiUtils.hideView(b.clPunctualPrice)
            }else{
                // Only the discount block is shown explicitly; the recurring and one-off blocks
                // keep the visibility the layout gives them.
                UiUtils.showView(b.clDiscountPrice)
                // The undiscounted price goes in the discount block and the discounted price
                // replaces the recurring price set above.
                b.txtDiscountPrice.text = serviceResponse.price.formatCentsTrimmed(1)
                b.txtRecurrentPrice.text = finalPrice.formatCentsTrimmed(1)
            }
        } else {
            UiUtils.hideView(b.clRecurrentPrice)
            UiUtils.hideView(b.clDiscountPrice)
            UiUtils.hideView(b.clPunctualPrice)
        }

        // Brings the first painted selection in line with isPunctual, including a value that was
        // just restored.
        updateSelectionBackgrounds()
    }

    /**
     * Call this before the view is created: the booking being made and whether it is a one-off
     * (punctual) service.
     */
    fun configure(bookingData: BookingData, isPunctual: Boolean) {
        // Only stores the values. If it is called after the view exists, nothing on screen changes
        // until updateSelectionBackgrounds or onViewCreated runs again.
        this.bookingData = bookingData
        this.isPunctual = isPunctual
    }

    /**
     * The keys must match those read in onViewCreated, otherwise restoration silently keeps the
     * defaults.
     */
    override fun getExtraState(): Bundle {
        val outState = Bundle()
        outState.putSerializable("bookingDataSelectFrequencyInstance", bookingData)
        outState.putBoolean("isPunctualInstance", isPunctual)
        return outState
    }

    /**
     * The selected block gets the client or professional shape, depending on
     * AppPreferences.isClientUser, and the other block gets the empty stroke. The method returns
     * without change when there is no binding or context.
     */
    fun updateSelectionBackgrounds() {
        val b = binding ?: return
        val ctx = context ?: return

        if (isPunctual) {
            b.clWeekly.background = ColorUtils.getDrawable(ctx, R.drawable.shape_main_button_stroke_empty)
            b.clOnce.background = ColorUtils.getDrawable(
                ctx,
                if (AppPreferences.isClientUser(ctx)) R.drawable.shape_frequency_selected_client else R.drawable.shape_frequency_selected_professional
            )
            return
        }
        b.clWeekly.background = ColorUtils.getDrawable(
            ctx,
            if (AppPreferences.isClientUser(ctx)) R.drawable.shape_frequency_selected_client else R.drawable.shape_frequency_selected_professional
        )
        b.clOnce.background = ColorUtils.getDrawable(ctx, R.drawable.shape_main_button_stroke_empty)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
