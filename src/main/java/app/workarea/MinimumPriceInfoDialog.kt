/*
 * Full-screen dialog that shows a fixed minimum price illustration and closes from its upper bar's
 * back action. The binding lives only between onCreateView and onDestroyView, so view code goes
 * through binding?. and does nothing once the view is gone.
 */
package app.workarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import es.zalvivo.webel.databinding.ModalMinimumPriceInfoModalBinding as CancelServiceBinding
import app.model.ImageUtils.loadImage
import app.ui.dialogs.BaseFullscreenDialog
import es.zalvivo.webel.R

class MinimumPriceInfoDialog: BaseFullscreenDialog() {
    private var binding: CancelServiceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CancelServiceBinding.bind(inflater.inflate(R.layout.modal_minimum_price_info_modal, container, false))
        // The empty View fallback keeps the non-null return type.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be released while the fragment instance
        // survives.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenBaseDialogAnimationHorizontal
        binding?.apply {
            ivImage.loadImage(R.drawable.ic_minimum_price_info)
            upperBar.setOnSafeBackClickListener {
                dismiss()
            }
        }
    }
}
