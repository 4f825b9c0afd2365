/*
 * Shows a full-screen dialog with a styled information text and two controls that both dismiss it.
 * `onCreateView` finds every required view, building `ProfessionalDetailsBookBannerBinding` from
 * them, and throws, naming the resource, if any is missing. `onViewCreated` styles the text from a
 * string resource and makes the close button and the lower bar's button dismiss the dialog.
 * `onDestroyView` clears the binding, so the later setup finds nothing to act on.
 */
package availability.hourly

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.dialogs.BaseFullscreenDialog
import app.bindings.ProfessionalDetailsBookBannerBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelLowerBar
import app.dimens.setOnSafeClickListener
import app.data.TextStyler
import views.ViewFinder

class TableServiceFilterInfoFragment : BaseFullscreenDialog() {


    ///////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////

    var binding: ProfessionalDetailsBookBannerBinding? = null


    ///////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.modal_table_service_filter_info, container, false)
        // Each lookup first records its ID in `missingId`, so that after an early `run` exit the
        // thrown message names the view that was absent.
        var missingId = R.id.guideline298
        run {
            val guideline = ViewFinder.findChildViewById<Guideline>(view, missingId) ?: return@run
            missingId = R.id.guideline306
            // The result is not kept, so this lookup only requires the view to be present.
            ViewFinder.findChildViewById<Guideline>(view, missingId) ?: return@run
            missingId = R.id.guideline307
            val guideline1 = ViewFinder.findChildViewById<Guideline>(view, missingId) ?: return@run
            missingId = R.id.imageView169
            val imageView169 = ViewFinder.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.imageView45
            val imageView45 = ViewFinder.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.imageView85
            val imageView85 = ViewFinder.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.imageView87
            val imageView87 = ViewFinder.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.textView330
            val textView330 = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textView332
            val textView332 = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textView333
            val textView333 = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textView334
            val textView334 = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textView335
            val textView335 = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textView336
            val textView336 = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textView337
            val textView337 = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textView340
            val textView340 = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.textView341
            val textView341 = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.txtInfoText
            val infoText = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.wbtnClose
            val closeButton = ViewFinder.findChildViewById<WebelCloseButton>(view, missingId) ?: return@run
            missingId = R.id.webelLowerBar
            val lowerBar = ViewFinder.findChildViewById<WebelLowerBar>(view, missingId) ?: return@run

            val layout = view as ConstraintLayout
            // Built only after every lookup succeeded, so the binding never holds a missing view.
            binding = ProfessionalDetailsBookBannerBinding(
                layout, guideline, guideline1,
                imageView169, imageView45, imageView85, imageView87,
                textView330, textView332, textView333, textView334, textView335, textView336,
                textView337, textView340, textView341, infoText, closeButton, lowerBar
            )
            // Returns the inflated layout itself, which is also the binding's root.
            return layout
        }
        // Alguna vista obligatoria no está en el layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later uses of `binding` are null-safe, so they do nothing once the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Because `apply` is inline, this `return` leaves `onViewCreated` entirely, so no
            // listeners are set when there is no context.
            val ctx = context ?: return

            // Sets the text of `veilRoot` from the info string resource and styles the part
            // matching the bold resource. After this, `addressDirection` and `bookButton` both get
            // a click handler that calls `dismiss`.
            TextStyler(ctx, veilRoot as TextView, R.string.table_service_filter_info_text).apply {
                applyStyle(R.string.table_service_filter_info_text_bold , R.style.RobotoBold14Text)
            }.build()

            (addressDirection as WebelCloseButton).setOnSafeClickListener { dismiss() }
            (bookButton as WebelLowerBar).setOnSafeButtonClickListener { dismiss() }

        }
    }
}
