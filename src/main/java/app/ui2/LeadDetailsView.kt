/*
 * Builds the lead details component. It inflates its layout into itself, collects the required
 * child views into a MyAddressesBinding and starts with the content veiled. The root of the
 * inflated layout must be a VeilLayout, since createBinding casts it and init veils it through
 * binding.veilView.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.MyAddressesBinding
import app.dimens.UiUtils
import app.ui.helpers.BaseListActivity
import views.ViewFinder
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelProfileDetails

class LeadDetailsView(activity: BaseListActivity) : ConstraintLayout(activity) {
    val binding: MyAddressesBinding

    init {
        val inflatedView: View =
            LayoutInflater.from(context).inflate(R.layout.component_lead_details, this, false)
        addView(inflatedView)
        binding = createBinding(inflatedView)
        val veilView = binding.veilView
        UiUtils.initVeil(veilView)
        // The content starts covered by the veil, and this class never unveils it.
        veilView.veil()
    }

    private fun createBinding(view: View): MyAddressesBinding {
        val clLeadClient: ConstraintLayout = findRequiredView(view, R.id.clLeadClient)
        val clLeadProfessional: ConstraintLayout = findRequiredView(view, R.id.clLeadProfessional)
        // guideline80 and guideline81 are looked up only to require that they exist; the binding
        // does not keep them.
        findRequiredView<Guideline>(view, R.id.guideline80)
        findRequiredView<Guideline>(view, R.id.guideline81)
        val guideline82: Guideline = findRequiredView(view, R.id.guideline82)
        val guideline83: Guideline = findRequiredView(view, R.id.guideline83)
        val ivImage: ImageView = findRequiredView(view, R.id.ivImage)
        val txtStatus: TextView = findRequiredView(view, R.id.txtStatus)
        val txtSubtitle: TextView = findRequiredView(view, R.id.txtSubtitle)
        val txtTitle: TextView = findRequiredView(view, R.id.txtTitle)
        // The same VeilLayout root is passed twice below, once as the binding's root and once as
        // its veil view.
        val veilLayout = view as VeilLayout
        val wpdClient: WebelProfileDetails = findRequiredView(view, R.id.wpdClient)
        // Arguments follow the binding's constructor order. Swapping two of the same type, such as
        // the guidelines or the text views, would compile but wire the wrong views.
        return MyAddressesBinding(
            veilLayout,
            clLeadClient,
            clLeadProfessional,
            guideline82,
            guideline83,
            ivImage,
            txtStatus,
            txtSubtitle,
            txtTitle,
            veilLayout,
            wpdClient
        )
    }

    // Throws when the inflated layout lacks the requested view.
    private fun <T : View> findRequiredView(view: View, id: Int): T =
        ViewFinder.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
