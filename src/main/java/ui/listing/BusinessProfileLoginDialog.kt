/*
 * Shows a full-screen notice built from modal_login_with_business_profile. onCreateView looks up
 * its child views, packs them into a CancelServiceBinding and returns that binding's root.
 * onViewCreated then makes the binding's lower bar report "closeDialog" to listener with a null
 * payload, and it styles part of the body text.
 */
package ui.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.CancelServiceBinding
import app.data.TextStyler
import app.ui.dialogs.BaseFullscreenDialog
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar

class BusinessProfileLoginDialog() : BaseFullscreenDialog() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists and
     * is read only through safe calls.
     */
    var binding: CancelServiceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.modal_login_with_business_profile, container, false)
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val layout = view as ConstraintLayout

        // A missing child view fails with its resource name
        fun <T : View> find(id: Int): T =
            ViewFinder.findChild(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws at once if the layout lacks that id, so a layout edit fails here
        // rather than later in onViewCreated.
        val guideline254 = find<Guideline>(R.id.guideline254)
        val guideline255 = find<Guideline>(R.id.guideline255)
        val guideline67 = find<Guideline>(R.id.guideline67)
        val guideline68 = find<Guideline>(R.id.guideline68)
        val imageView172 = find<ImageView>(R.id.imageView172)
        val scrollView7 = find<ScrollView>(R.id.scrollView7)
        val txtBody = find<TextView>(R.id.txtBody)
        val txtTitle = find<TextView>(R.id.txtTitle)
        val wlbUnderstood = find<WebelLowerBar>(R.id.wlbUnderstood)
        binding = CancelServiceBinding(
            layout, layout, guideline254, guideline255, guideline67, guideline68,
            imageView172, scrollView7, txtBody, txtTitle, wlbUnderstood, 24
        )
        // binding was assigned just above, so the empty View only satisfies the nullable type.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, which the dialog object can outlive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            // Without a context nothing is wired, and the text stays unstyled.
            val context = context ?: return
            (it.extraView as WebelLowerBar).setOnSafeButtonClickListener {
                listener?.onResult(null, "closeDialog")
            }
            // The styler is given the full body string and then a second string resource with its
            // style, and apply runs last.
            val styler = TextStyler(context, it.cancelText as TextView, R.string.login_with_business_profile_modal_text)
            styler.setSpanStyle(
                R.string.login_with_business_profile_modal_text_bold,
                R.style.RobotoSemiBold16SecondaryText
            )
            styler.apply()
        }
    }

}
