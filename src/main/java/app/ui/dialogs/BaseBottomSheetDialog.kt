/*
 * Base class for bottom-sheet dialogs. The host must implement ResultCallback; it is held as
 * listener from attach to detach. The bottom-sheet theme is applied before the subclass's onSetup
 * hook runs. Dismissal happens only while the activity is alive.
 */
package app.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.ResultCallback
import app.model.isActivityAlive
import es.zalvivo.webel.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import recurrentschedule.ViewShowListener

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    var listener: ResultCallback? = null

    open fun onSetup() {}

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ResultCallback) {
            listener = context
        } else {
            // Attaching to a host that is not a ResultCallback fails at once, instead of failing
            // later when listener is used.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(NO_FLAGS, R.style.AppBottomSheetDialogTheme)
        onSetup()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setOnShowListener(ViewShowListener(this, 1))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun dismiss() {
        // If the activity is finishing or gone, the dismiss call is ignored without any error.
        if (context?.isActivityAlive() == true) {
            super.dismiss()
        }
    }

    final override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
