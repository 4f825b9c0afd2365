/*
 * Full-screen warranty dialog that inflates its view binding, wires the close button to dismiss,
 * and renders the subtitle with a bold styled part through TextStyler. The binding is only valid
 * between onCreateView and onDestroyView.
 */
package app.warranty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bindings.ModalWebelWarrantyBinding
import app.data.TextStyler
import app.dimens.setOnSafeClickListener
import app.ui.dialogs.BaseFullscreenDialog
import es.zalvivo.webel.R

class WarrantyFragment : BaseFullscreenDialog() {

    private var binding: ModalWebelWarrantyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ModalWebelWarrantyBinding.inflate(inflater, container, false)
        // The empty View is returned only when binding is null, so a View is always returned.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the binding does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            // The close button and subtitle styling are set up only when both the binding and the
            // context are present.
            context?.apply {
                it.wcbClose.setOnSafeClickListener { dismiss() }

                val text = TextStyler(this, it.txtSubTitle, R.string.webel_warranty_free_protection_all_bookings)
                text.addStyledPart(R.string.webel_warranty_free_protection_all_bookings_bold, R.style.RobotoBold16Text)
                text.render()
            }
        }
    }
}
