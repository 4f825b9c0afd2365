/*
 * Shows the service frequency FAQ as a fullscreen dialog. onCreateView inflates the layout, looks
 * up each required child and packs the views into a ContactUsBinding held in a field.
 * onViewCreated uses that binding to attach the upper bar's back action, and onDestroyView clears
 * it, so the binding is null outside the view's lifetime.
 */
package app.servicefrequency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.changelog.ActionLambda
import app.ui.dialogs.BaseFullscreenDialog
import app.bindings.ContactUsBinding
import views.ViewLookup
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelExpandableText
import es.zalvivo.webel.components.WebelUpperBar

class ServiceFrequencyFaqsFragment : BaseFullscreenDialog() {

    private var binding: ContactUsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because a fragment returns its view unattached and the framework
        // adds it to the container.
        val root = inflater.inflate(R.layout.modal_service_frequency_faqs, container, false)

        // Looks up a child view the layout must contain, failing with its resource name otherwise
        fun requireChild(id: Int): View {
            val child: View? = ViewLookup.findChildView(root, id)
            return child
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }

        // A missing id throws before any cast and names the resource, while a view of the wrong
        // class fails the cast with ClassCastException.
        val guideline82 = requireChild(R.id.guideline82) as Guideline
        val guideline83 = requireChild(R.id.guideline83) as Guideline
        val scrollView8 = requireChild(R.id.scrollView8) as ScrollView
        val textView74 = requireChild(R.id.textView74) as TextView
        val textView95 = requireChild(R.id.textView95) as TextView
        val upperBar = requireChild(R.id.upperBar) as WebelUpperBar
        val webelExpandedText = requireChild(R.id.webelExpandedText) as WebelExpandableText
        val webelExpandedText2 = requireChild(R.id.webelExpandedText2) as WebelExpandableText
        val webelExpandedText3 = requireChild(R.id.webelExpandedText3) as WebelExpandableText
        val webelExpandedText4 = requireChild(R.id.webelExpandedText4) as WebelExpandableText
        val webelExpandedText5 = requireChild(R.id.webelExpandedText5) as WebelExpandableText

        // The root cast requires the layout's top element to be a ConstraintLayout, and the
        // argument order must match the ContactUsBinding constructor.
        binding = ContactUsBinding(
            root as ConstraintLayout,
            guideline82,
            guideline83,
            scrollView8,
            textView74,
            textView95,
            upperBar,
            webelExpandedText,
            webelExpandedText2,
            webelExpandedText3,
            webelExpandedText4,
            webelExpandedText5,
            // Layout variant held by the shared binding class
            19,
        )
        // The plain View fallback is returned only if binding is null at this point.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after super lets the destroyed view hierarchy be released even
        // while the fragment object lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the horizontal dialog animation on the window when one exists, before the back
        // listener is attached.
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenBaseDialogAnimationHorizontal

        (binding?.upperBar as WebelUpperBar?)?.setOnSafeBackClickListener(ActionLambda(this, 3))
    }
}
