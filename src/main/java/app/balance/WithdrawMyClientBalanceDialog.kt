/*
 * Lists the withdraw methods passed in as radio rows, with the first row preselected. On withdraw,
 * it reports the first checked method to the host listener under "withdrawMethodSelected". The
 * binding lives between onCreateView and onDestroyView. methodViews keeps the created rows in list
 * order, so the withdraw handler can find the checked one.
 */
package app.balance

import es.zalvivo.webel.components.WebelRadioButton
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import app.bindings.BoostProfileReminderBinding
import recurrentschedule.ViewShowListener
import app.data.TextStyler
import app.dimens.UiUtils
import app.ui.dialogs.BaseBottomSheetDialog
import app.ui2.WithdrawMethodView

import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.wallet.WithdrawMethod

class WithdrawMyClientBalanceDialog constructor(
    private val withdrawMethods: ArrayList<WithdrawMethod> = ArrayList()
) : BaseBottomSheetDialog() {

    private var binding: BoostProfileReminderBinding? = null
    /**
     * Row views in the same order as withdrawMethods; it is the only place the withdraw handler
     * looks for a selection.
     */
    private val methodViews: ArrayList<WithdrawMethodView> = arrayListOf()

    companion object {
        const val DEFAULT_VALUE = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = BoostProfileReminderBinding.inflate(inflater, container, false)
        binding = newBinding
        dialog?.setOnShowListener(
            ViewShowListener(
                newBinding,
                5
            )
        )
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        val binding = binding ?: return
        // Adds 200 dp, converted to pixels, of bottom padding below the scroll content.
        binding.clScroll.setPadding(0, 0, 0, UiUtils.dpToPx(200))
        UiUtils.setOnSafeClickListener(binding.ivClose) { dismiss() }
        binding.wbtnBack.setSafeOnClickListener {
            dismiss()
        }
        // If no row is checked, for example with an empty list, nothing is reported and the sheet
        // still closes.
        binding.wbtnWithdraw.setSafeOnClickListener {
            val selectedMethod = methodViews.firstOrNull {
                (it.binding.radioButton as WebelRadioButton).isChecked
            }
            if (selectedMethod !== null) {
                listener?.onResult(selectedMethod.getWithdrawMethod(), "withdrawMethodSelected")
            }
            dismiss()
        }
        val txtInfo =
            TextStyler(context, binding.txtInfo, R.string.withdraw_my_client_balance_dialog_info)
        txtInfo.applyStyle(
            R.string.withdraw_my_client_balance_dialog_info_bold,
            R.style.RobotoBold14Text
        )
        txtInfo.commit()

        // Only index 0 matches DEFAULT_VALUE, so with three methods row 0 is bound checked and
        // rows 1 and 2 unchecked.
        withdrawMethods.forEachIndexed { idx, item ->
            (idx == DEFAULT_VALUE).let { checked ->
                binding.apply {
                    // This getContext() resolves to the fragment's context, because the binding
                    // has none; rows are built only while that context is non-null.
                    getContext()?.apply {
                        val layoutParam =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        val view = WithdrawMethodView(this)
                        view.bindWithdrawMethod(item, checked)
                        // Each row gets a freshly generated id, so added rows never share one.
                        view.id = View.generateViewId()
                        methodViews.add(view)
                        rgWithdrawOptions.addView(
                            view,
                            layoutParam
                        )
                    }
                }
            }
        }
        // Checks the first row again through the view's own setter; with no methods this does
        // nothing.
        methodViews.firstOrNull()?.setRadioButtonChecked(true)
    }
}
