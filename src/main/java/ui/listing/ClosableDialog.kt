/*
 * Bottom sheet driven by a caller-supplied AddEventBinding. binding must be set before onCreate
 * runs, because the listeners are wired only then. The close icon cancels the sheet and the main
 * button dismisses it. Both paths end by calling onConfirm.
 */
package ui.listing

import android.content.Context
import android.os.Bundle
import app.dimens.setOnSafeClickListener
import app.bindings.AddEventBinding
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog

class ClosableDialog(context: Context) : BaseModalDialog(context) {

    override fun cancel() {
        binding = null
        super.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.let {

            it.ivClose.setOnSafeClickListener {
                cancel()
            }

            it.mainButton.setSafeOnClickListener {
                // dismiss does not fire the cancel listener, so onConfirm is called here
                // explicitly.
                dismiss()
                onConfirm?.invoke(Unit)
            }

            setOnCancelListener {
                onConfirm?.invoke(Unit)
            }
        }

    }

    var binding: AddEventBinding? = null
    var onConfirm : ((Unit) -> Unit)? = null

    companion object {
        const val ZERO = 0
    }

}
