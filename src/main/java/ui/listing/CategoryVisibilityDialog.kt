/*
 * Builds its screen in two steps. onCreateView inflates modal_listing_hidden and gathers the views
 * into a ContactUsBinding. onViewCreated wires the two buttons, picks the Lottie clip and texts
 * from hidden, and starts playback. The close button and canDismiss both send "closeDialog", so a
 * host sees one tag however the dialog closes, while the lower bar sends "seeMyListings". binding
 * is shared by these methods and exists only while the view does.
 */
package ui.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import app.dimens.setOnSafeClickListener
import app.bindings.ContactUsBinding
import helpers.PreferencesHelper
import app.ui.dialogs.BaseFullscreenDialog
import app.util.StringManagerProvider
import views.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

/**
 * Full-screen notice after a category's listings are hidden or shown again. hidden picks the
 * animation, title and body. Both results go to listener as a tag string with a null payload.
 * hidden and categoryName are kept in its arguments, so the dialog the framework recreates through
 * the no-argument constructor has them too.
 */
class CategoryVisibilityDialog() : BaseFullscreenDialog() {
    /**
     * Only this constructor fills the arguments. The getters call requireArguments, which throws
     * IllegalStateException if the dialog was built with the bare constructor and never given
     * arguments.
     */
    constructor(hidden: Boolean, categoryName: String) : this() {
        arguments = bundleOf("hidden" to hidden, "categoryName" to categoryName)
    }

    /**
     * Read afresh on each access. A missing key reads as false, which selects the shown-again
     * branch.
     */
    val hidden: Boolean get() = requireArguments().getBoolean("hidden")
    /**
     * A missing or null name becomes an empty string rather than null.
     */
    val categoryName: String get() = requireArguments().getString("categoryName").orEmpty()

    var binding: ContactUsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.modal_listing_hidden, container, false)
        val layout = view as ConstraintLayout

        // A missing child view fails with its resource name
        fun <T : View> find(id: Int): T =
            ViewFinder.findChild(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws at once if the layout lacks that id, naming the resource in the
        // message.
        val guideline254 = find<Guideline>(R.id.guideline254)
        val guideline255 = find<Guideline>(R.id.guideline255)
        val guideline67 = find<Guideline>(R.id.guideline67)
        val guideline68 = find<Guideline>(R.id.guideline68)
        val lavLoading = find<LottieAnimationView>(R.id.lavLoading)
        val scrollView7 = find<ScrollView>(R.id.scrollView7)
        val txtBody = find<TextView>(R.id.txtBody)
        val txtTitle = find<TextView>(R.id.txtTitle)
        val wbtnClose = find<WebelCloseButton>(R.id.wbtnClose)
        val wlbSeeMyListings = find<WebelLowerBar>(R.id.wlbSeeMyListings)
        binding = ContactUsBinding(
            layout, layout, guideline254, guideline255, guideline67, guideline68,
            lavLoading, scrollView7, txtBody, txtTitle, wbtnClose, wlbSeeMyListings, 18
        )
        // binding was just assigned, so the empty View only satisfies the nullable type.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree once the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped when the view is gone, since binding is then null.
        binding?.let {
            it.wbtnClose.setOnSafeClickListener {
                listener?.onResult(null, "closeDialog")
            }
            it.wlbSeeMyListings.setOnSafeButtonClickListener {
                listener?.onResult(null, "seeMyListings")
            }
            // Lottie speed is a multiplier, so 1.2 plays the clip 20% faster than authored. It is
            // set before either clip loads, so it applies in both branches.
            it.lavLoading.speed = 1.2f
            // If hidden is true, the dialog uses the listing_hidden clip and title and the
            // category_successfully_hidden body. Otherwise it uses listing_unhidden and the
            // published-again texts. Both bodies insert categoryName through
            // StringManagerVariables.
            if (hidden) {
                it.lavLoading.setAnimation(R.raw.listing_hidden)
                PreferencesHelper.setStringResource(R.string.listing_hidden, it.txtTitle)
                PreferencesHelper.setFormattedStringResource(
                    StringManagerProvider.getStringManager(),
                    R.string.category_successfully_hidden,
                    StringManagerVariables(categoryName = categoryName),
                    it.txtBody
                )
            } else {
                it.lavLoading.setAnimation(R.raw.listing_unhidden)
                PreferencesHelper.setStringResource(R.string.listing_published_again, it.txtTitle)
                PreferencesHelper.setFormattedStringResource(
                    StringManagerProvider.getStringManager(),
                    R.string.you_visible_published_listing_again,
                    StringManagerVariables(categoryName = categoryName),
                    it.txtBody
                )
            }
            // Runs after setAnimation, so playback uses the clip the branch chose.
            it.lavLoading.playAnimation()
        }
    }

    companion object {
        const val ZERO = 0
    }

    /**
     * Reports the same "closeDialog" tag as the close button, then returns true so the dismissal
     * goes ahead.
     */
    override fun canDismiss(): Boolean {
        listener?.onResult(null, "closeDialog")
        return true
    }

}
