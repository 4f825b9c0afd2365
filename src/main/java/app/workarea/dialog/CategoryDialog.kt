/*
 * Shows a themed dialog with a category row and an address row, filled from the constructor
 * values. It reports taps as string results through the listener: "selectCategory",
 * "openAddressDialog", or "closeDialog" for the close icon and for cancelling. The dialog opens
 * nothing itself, so the receiver decides what each result does.
 */
package app.workarea.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import es.zalvivo.webel.databinding.DialogCategoryWorkAreaHeaderBinding as DialogShareQrBinding
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.ui.dialogs.ThemedDialogFragment
import es.zalvivo.webel.R

/**
 * Both default to empty strings; addressText may also be null, which leaves the address view
 * without text.
 */
class CategoryDialog(private val categoryName: String = "", private val addressText: String? = "") : ThemedDialogFragment() {

    /**
     * Public and nullable: it is null before onCreateView and again after onDestroyView.
     */
    var binding: DialogShareQrBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_category_work_area_header, container, false)
        binding = DialogShareQrBinding.bind(view)
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // When the binding is absent, the whole block is skipped and no texts or listeners are
        // set.
        binding?.let { b ->
            b.txtCategory.text = categoryName
            b.txtAddress.text = addressText

            setDefaultTouchListener(b.clCategory)
            setDefaultTouchListener(b.clAddress)

            b.clCategory.setOnSafeClickListener {
                listener?.onResult(null, "selectCategory")
            }

            b.clAddress.setOnSafeClickListener {
                listener?.onResult(null, "openAddressDialog")
            }

            b.ivClose.setOnSafeClickListener {
                // This only reports the result; the dialog is not dismissed here.
                listener?.onResult(null, "closeDialog")
            }

            // A back press or outside touch cancels the dialog, so every way of closing gives the
            // receiver the same "closeDialog" result.
            dialog?.setOnCancelListener { listener?.onResult(null, "closeDialog") }
        }
    }
}
