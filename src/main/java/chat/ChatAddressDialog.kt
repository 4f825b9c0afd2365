/*
 * Bottom-sheet dialog showing one Address given at construction. onCreateView inflates the layout,
 * checks that each required child view exists, stores them in a binding and registers a show
 * listener on the dialog. onViewCreated then wires the close and see-address buttons, pads the
 * address view and its inner layout, and configures that view with the address and the child
 * fragment manager. The binding exists only between onCreateView and onDestroyView, and
 * onViewCreated skips all wiring when the binding or the context is null.
 */
package chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import app.data.DialogShareQrBinding
import app.dimens.UiUtils
import app.ui.actions.DeferredActionLambda
import app.ui.dialogs.BaseBottomSheetDialog
import app.ui2.ComponentActionLambda
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.models.internal.city.Address
import recurrentschedule.ViewShowListener

/**
 * address is held for the fragment's lifetime and is read only in onViewCreated.
 */
class ChatAddressDialog(val address: Address) : BaseBottomSheetDialog() {
    companion object {
        const val INDEX: Int = 0
    }

    var binding: DialogShareQrBinding? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_chat_address, group, false)
        val rootLayout = view as ConstraintLayout
        // lastId is set before every lookup, so it always names the view being sought. When a
        // lookup returns null the nested checks stop and the throw below reports that id. For
        // example, a missing scroll view yields a message naming R.id.scroll.
        var lastId = R.id.constraintLayout5
        val layout = ViewFinder.findChildViewById(view, R.id.constraintLayout5) as ConstraintLayout?
        if (layout != null) {
            lastId = R.id.guideline176
            val guideline = ViewFinder.findChildViewById(view, R.id.guideline176) as Guideline?
            if (guideline != null) {
                lastId = R.id.guideline187
                val guideline2 = ViewFinder.findChildViewById(view, R.id.guideline187) as Guideline?
                if (guideline2 != null) {
                    lastId = R.id.guideline300
                    val guideline3 = ViewFinder.findChildViewById(view, R.id.guideline300) as Guideline?
                    if (guideline3 != null) {
                        lastId = R.id.guideline301
                        val guideline4 = ViewFinder.findChildViewById(view, R.id.guideline301) as Guideline?
                        if (guideline4 != null) {
                            lastId = R.id.ivClose
                            val closeButton = ViewFinder.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                            if (closeButton != null) {
                                lastId = R.id.scroll
                                val scrollView = ViewFinder.findChildViewById(view, R.id.scroll) as NestedScrollView?
                                if (scrollView != null) {
                                    lastId = R.id.textView212
                                    val textView = ViewFinder.findChildViewById(view, R.id.textView212) as TextView?
                                    if (textView != null) {
                                        lastId = R.id.view9
                                        val separatorView = ViewFinder.findChildViewById<View>(view, R.id.view9)
                                        if (separatorView != null) {
                                            lastId = R.id.wbtnSeeAddress
                                            val seeAddressButton = ViewFinder.findChildViewById(view, R.id.wbtnSeeAddress) as WebelMainButton?
                                            if (seeAddressButton != null) {
                                                lastId = R.id.webelSeparatorView7
                                                val separatorView2 = ViewFinder.findChildViewById(view, R.id.webelSeparatorView7) as WebelSeparatorView?
                                                if (separatorView2 != null) {
                                                    lastId = R.id.wsdAddress
                                                    val serviceDirection = ViewFinder.findChildViewById(view, R.id.wsdAddress) as WebelServiceDirection?
                                                    if (serviceDirection != null) {
                                                        // The root layout fills the first two slots. The
                                                        // found views follow in lookup order, and a trailing
                                                        // constant comes last.
                                                        val binding = DialogShareQrBinding(
                                                            rootLayout,
                                                            rootLayout,
                                                            layout,
                                                            guideline,
                                                            guideline2,
                                                            guideline3,
                                                            guideline4,
                                                            closeButton,
                                                            scrollView,
                                                            textView,
                                                            separatorView,
                                                            seeAddressButton,
                                                            separatorView2,
                                                            serviceDirection,
                                                            7
                                                        )
                                                        this.binding = binding
                                                        // getDialog() may return null here, in which case no
                                                        // show listener is registered. The listener receives
                                                        // the binding, not this fragment.
                                                        val dialog = getDialog()
                                                        if (dialog != null) {
                                                            dialog.setOnShowListener(
                                                                ViewShowListener(binding, 3)
                                                            )
                                                        }
                                                        val root = binding.root
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if a required view lookup returned null.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(lastId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view hierarchy. onCreateView
        // builds a new binding when the view is created again.
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val context = getContext()
        if (context != null) {
            val binding = binding
            if (binding != null) {
                // The close icon and the see-address button get click handlers that receive this
                // fragment. The see-address handler also captures the context.
                UiUtils.setOnSafeClickListener(
                    binding.ivClose,
                    ComponentActionLambda(this, 24)
                )
                val seeAddressButton = binding.wbtnSeeAddress
                seeAddressButton.setSafeOnClickListener(
                    DeferredActionLambda(23, context, this)
                )
                val serviceDirection = binding.serviceDirection
                // The address view gets a 150 dp bottom padding, converted to pixels.
                serviceDirection.setPadding(
                    0,
                    0,
                    0,
                    UiUtils.dpToPx(150)
                )
                // The inner parent layout of the address view gets its own 16 dp bottom padding,
                // separate from the outer 150 dp.
                val bottomPadding = UiUtils.dpToPx(16)
                // The cast throws ClassCastException if parentLayout is not a ConstraintLayout.
                val sfsLayout = serviceDirection.binding.parentLayout as ConstraintLayout
                sfsLayout.setPadding(
                    0,
                    0,
                    0,
                    bottomPadding
                )
                // configure receives the address, four boolean flags, this fragment's child
                // fragment manager as host and no current map.
                serviceDirection.configure(
                    address,
                    true,
                    true,
                    false,
                    false,
                    hostFragmentManager = getChildFragmentManager(),
                    currentMap = null
                )
            }
        }
    }
}
