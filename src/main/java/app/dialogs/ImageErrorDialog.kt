/*
 * Shows a bottom sheet of images that failed, split into a generic-error group and a too-large
 * group. onCreateView inflates the layout, resolves every view and stores them in a
 * ProfileDescriptionBinding. onViewCreated then reads that binding to attach click handlers and to
 * show each group only when its list has entries. The binding lives from onCreateView until
 * onDestroyView clears it, so the !! reads depend on the fragment lifecycle calling these methods
 * in that order.
 */
package app.dialogs

import android.content.DialogInterface
import app.dimens.UiUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.dialogs.BaseBottomSheetDialog
import app.bindings.ProfileDescriptionBinding
import app.changelog.ActionLambda as DispatchLambda
import app.balance.EventDispatchLambda
import app.calendar.BottomSheetShowListener
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.galleryCarousel.WebelGallerySmall

class ImageErrorDialog(
    private val imagesGenericError: ArrayList<String>,
    private val imagesTooLargeError: ArrayList<String>,
    val allowRetry: Boolean,
) : BaseBottomSheetDialog() {

    private var binding: ProfileDescriptionBinding? = null

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }


    /**
     * Cancelling the sheet reports a null result tagged "backPressed" to the listener, but only if
     * a listener is set.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onResult(null, "backPressed")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // It is inflated with attachToRoot false because the fragment attaches the returned root
        // itself.
        val fragView = inflater.inflate(R.layout.dialog_image_error_carousel, container, false)

        // Every view of the layout is required; a missing one fails with its resource name.
        fun <T : View> requireView(id: Int): T =
            fragView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + fragView.resources.getResourceName(id))

        val clBadFormat = requireView<ConstraintLayout>(R.id.clBadFormat)
        // The inflated root is this layout, so the cast fails if the layout's root is not a
        // ConstraintLayout. The root fills both the first and the third binding slots.
        val clGeneric = fragView as ConstraintLayout
        val clTooLarge = requireView<ConstraintLayout>(R.id.clTooLarge)
        val guide331 = requireView<View>(R.id.guideline331)
        val guide332 = requireView<View>(R.id.guideline332)
        val ivClose = requireView<WebelCloseButton>(R.id.ivClose)
        val tvBadFormat = requireView<TextView>(R.id.textView174)
        val tvTooLarge = requireView<TextView>(R.id.textView200)
        val tvUrlBadFormat = requireView<TextView>(R.id.textView201)
        val tvTitle = requireView<TextView>(R.id.txtTitle)
        val dividerDescr = requireView<View>(R.id.view13)
        val btnUnderstood = requireView<WebelMainButton>(R.id.wbtnUnderstood)
        val wgsBadFormat = requireView<WebelGallerySmall>(R.id.wgsBadFormat)
        val wgsTooLarge = requireView<WebelGallerySmall>(R.id.wgsTooLarge)
        // Arguments go in the binding constructor's order, so reordering them puts views into the
        // wrong fields.
        binding = ProfileDescriptionBinding(
            clGeneric,
            clBadFormat,
            clGeneric,
            clTooLarge,
            ivClose,
            tvBadFormat,
            tvTooLarge,
            tvUrlBadFormat,
            tvTitle,
            dividerDescr,
            btnUnderstood,
            wgsBadFormat,
            wgsTooLarge
        )
        dialog?.setOnShowListener(BottomSheetShowListener(5))
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views go. Any read through !! after this point
        // throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on onCreateView having set the binding already; if it is null, the !! throws
        // a NullPointerException.
        val viewBinding = this.binding!!
        (viewBinding.actionButton as WebelMainButton).setSafeOnClickListener(DispatchLambda(this, 13))
        UiUtils.setOnSafeClickListener(viewBinding.ivClose, EventDispatchLambda(this, 23))
        // Each section's visibility follows its own list. For example, one generic-error image and
        // no too-large images show clBadFormat with that image in its gallery and hide clTooLarge.
        if (this.imagesGenericError.isNotEmpty()) {
            UiUtils.showView(viewBinding.clBadFormat)
            // shareIcon holds the bad-format gallery, and the cast throws if the binding holds
            // another view type there.
            val galleryContainer = viewBinding.shareIcon as WebelGallerySmall
            galleryContainer.setImages(this.imagesGenericError)
        } else {
            UiUtils.hideView(viewBinding.clBadFormat)
        }
        if (this.imagesTooLargeError.isNotEmpty()) {
            UiUtils.showView(viewBinding.clTooLarge)
            // upperBar holds the too-large gallery and is cast the same way.
            val galleryContainer2 = viewBinding.upperBar as WebelGallerySmall
            galleryContainer2.setImages(this.imagesTooLargeError)
        } else {
            UiUtils.hideView(viewBinding.clTooLarge)
        }
    }
}
