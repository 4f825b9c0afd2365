/*
 * Shows a full-screen modal offering the professional version of the app. Its back control only
 * dismisses the modal. Its main button logs an analytics event, stores the professional register
 * source in the "userPreferences" shared preferences, sends "recreate" to the listener and then
 * dismisses.
 */
package app.workarea.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import es.zalvivo.webel.databinding.ModalBecomeProfessionalBinding as BecomeProfessionalBinding
import app.ui.dialogs.BaseFullscreenDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.models.User

class BecomeProfessionalDialog() : BaseFullscreenDialog() {

    private var binding: BecomeProfessionalBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.modal_become_professional, container, false)
        binding = BecomeProfessionalBinding.bind(view)
        // bind() has just set binding, so root is returned; the elvis branch only satisfies the
        // non-null View return type.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no references to destroyed views; every later read goes
        // through a null check.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls skip this when the fragment has no dialog window.
        dialog?.window?.attributes?.windowAnimations =
            R.style.FullScreenBaseDialogAnimationHorizontal
        val b = binding ?: return
        val ctx = context ?: return
        b.upperBar.setOnSafeBackClickListener {
            dismiss()
        }

        b.wbtnBecomeProfessional.setSafeOnClickListener {
            AppLogger.getInstance().logEvent(AnalyticsEvent.PROFILE_CHANGE_PROFESSIONAL_VERSION_NO_PROFILE)
            // Remember that the user now registers as a professional
            ctx.getSharedPreferences("userPreferences", 0).edit()
                .putInt("userRegisterSource", User.RegisterSource.Professional.value)
                .apply()
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the new source is readable when the listener runs.
            listener?.onResult(null, "recreate")
            dismiss()
        }
    }


}
