/*
 * Dialog fragment whose dialog is always a ProgressDialog carrying a show listener. The host must
 * implement ResultCallback and is kept as listener from attach to detach. dismiss is ignored when
 * the activity is not alive.
 */
package app.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import app.callbacks.ResultCallback
import app.errors.ProgressDialog
import app.model.isActivityAlive
import androidx.appcompat.app.AppCompatDialogFragment
import recurrentschedule.ViewShowListener

open class ThemedDialogFragment : AppCompatDialogFragment() {

    var listener: ResultCallback? = null

    @CallSuper
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ResultCallback) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    @CallSuper
    final override fun onDetach() {
        super.onDetach()
        listener = null
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreateDialog is final, so subclasses cannot replace the ProgressDialog.
        return ProgressDialog(requireContext()).apply {
            setOnShowListener(ViewShowListener(this@ThemedDialogFragment, 2))
        }
    }

    final override fun dismiss() {
        // Dismissal is skipped when the activity is finishing or destroyed.
        if (context?.isActivityAlive() == true) {
            super.dismiss()
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
