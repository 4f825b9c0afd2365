/*
 * Shows a bottom sheet with an account and balance, and lets the user choose an instant or a
 * standard payout. The choice goes to the host listener under the "withdrawMoney" tag. The binding
 * exists only between onCreateView and onDestroyView. Every helper re-reads it and returns early
 * when it is null, so calls made outside that window do nothing. onViewCreated wires the taps and
 * styles the price text, then ends with disableInstantPay. That call greys out the instant option
 * and forces standard unless instantPayOut reports itself enabled.
 */
package app.balance

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.bindings.AgendaSynchronizationInfoBinding
import app.calendar.BottomSheetShowListener
import compat.ColorUtils
import app.data.TextStyler
import app.dimens.UiUtils
import app.ui.dialogs.BaseBottomSheetDialog

import com.google.android.material.bottomsheet.BottomSheetBehavior

import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.payments.MyBalance

class TransferProfessionalBalanceDialog constructor(
    private val account: String = "",
    private val balance: String = "",
    var instantPayOut: MyBalance.BankAccount.InstantPayOut? = null
) : BaseBottomSheetDialog() {

    /**
     * Holds the inflated views only while the view exists; it is cleared in onDestroyView so the
     * fragment does not keep a destroyed view tree.
     */
    private var binding: AgendaSynchronizationInfoBinding? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AgendaSynchronizationInfoBinding.inflate(inflater, container, false)
        dialog?.setOnShowListener(
            BottomSheetShowListener(
                BottomSheetBehavior.STATE_EXPANDED
            )
        )
        // The binding was assigned just above, so the empty View fallback only satisfies the
        // non-null return type.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both guards stop setup if the fragment is detached or the view is already gone.
        val context = context ?: return
        val binding = binding ?: return
        // The result is whether the instant payout is chosen, under the tag the host handles.
        binding.wbtnTransfer.setSafeOnClickListener {
            listener?.onResult(binding.wrbInstant.isChecked, "withdrawMoney")
            dismiss()
        }
        UiUtils.setOnSafeClickListener(binding.ivClose) { dismiss() }
        binding.txtAccount.text = account
        binding.txtQuantity.text = balance
        val txtInstantPrice =
            TextStyler(context, binding.txtInstantPrice, R.string.instant_pay_out_price)
        // build() hands back the styler's SpannableStringBuilder; the strikethrough spans
        // the template's range inside the formatted text, then commit writes it back.
        val spannableBuilder = txtInstantPrice.build()
        val template = TemplateFormatter.instance.getText(R.string.instant_pay_out_price)
        // indexOf finds the first occurrence of the template in the built text, so the strike
        // covers that span only if the formatted output still contains the raw template string.
        spannableBuilder.setSpan(
            StrikethroughSpan(),
            spannableBuilder.indexOf(template),
            spannableBuilder.indexOf(template) + template.length,
            0
        )
        txtInstantPrice.commit()
        // The row container and its radio button route to the same selector, so a tap on either
        // keeps the pair in step.
        binding.clInstant.setOnClickListener { selectInstantPay() }
        binding.wrbInstant.setOnClickListener { selectInstantPay() }
        binding.clStandard.setOnClickListener { selectStandardPay() }
        binding.wrbStandard.setOnClickListener { selectStandardPay() }
        // Runs last so it can overwrite the price text styled above when instant payout is
        // unavailable.
        disableInstantPay()
    }

    /**
     * Disables whenever enabled is not exactly true; a null instantPayOut, a null flag or false
     * all fall through to the greying below.
     */
    fun disableInstantPay() {
        val nullableBinding = binding
        val context = context
        if (nullableBinding == null || context == null) return
        if (instantPayOut?.enabled == true) return

        // Dimming to half opacity plus turning off clicks and enabled state makes the row look and
        // act inert, including the container listener set in onViewCreated.
        nullableBinding.clInstant.apply {
            alpha = 0.5F
            isClickable = false
            isEnabled = false
        }
        nullableBinding.wrbInstant.apply {
            isClickable = false
            isEnabled = false
        }
        UiUtils.hideView(nullableBinding.txtInstantPriceFree)
        // Replaces the struck-through price with the disabled message, styled over that same
        // string.
        val txtInstantPrice =
            TextStyler(context, nullableBinding.txtInstantPrice, R.string.instant_pay_disabled)
        txtInstantPrice.applyStyle(
            R.string.instant_pay_disabled,
            R.style.RobotoMedium14SecondaryText
        )
        txtInstantPrice.commit()
        // Moves the selection to standard so the sheet never rests on an option that can't be
        // picked.
        selectStandardPay()
    }

    /**
     * Sets both backgrounds and both checked states explicitly, so the two radio buttons stay
     * mutually exclusive.
     */
    fun selectStandardPay() {
        val nullableBinding = binding
        val context = context ?: return
        if (nullableBinding == null) return
        nullableBinding.clStandard.background =
            ColorUtils.getDrawable(context, R.drawable.shape_selected_professional)
        nullableBinding.clInstant.background =
            ColorUtils.getDrawable(context, R.drawable.shape_unselected)
        nullableBinding.wrbStandard.apply { isChecked = true }
        nullableBinding.wrbInstant.apply { isChecked = false }
    }

    /**
     * Mirror of selectStandardPay with the roles swapped.
     */
    fun selectInstantPay() {
        val nullableBinding = binding
        val context = context ?: return
        if (nullableBinding == null) return
        nullableBinding.clInstant.background =
            ColorUtils.getDrawable(context, R.drawable.shape_selected_professional)
        nullableBinding.clStandard.background =
            ColorUtils.getDrawable(context, R.drawable.shape_unselected)
        nullableBinding.wrbInstant.apply { isChecked = true }
        nullableBinding.wrbStandard.apply { isChecked = false }
    }
}
