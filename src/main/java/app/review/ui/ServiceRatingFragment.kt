/*
 * Lets the user rate a finished service with stars and, for low ratings, shows a claim section.
 * The caller sets claimEnabled, claimAllowed, rate and userName, which onViewCreated reads to fill
 * the title, choose the subtitle and preset the stars. Each star tap recomputes claim visibility
 * and reports to the listener whether a rating is chosen. The views live in a CancelServiceBinding
 * built in onCreateView and cleared in onDestroyView.
 */
package app.review.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import app.bindings.CancelServiceBinding
import app.dialogs2.ClickAction
import app.ui.dialogs.BaseFragment
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelRatingStars
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import helpers.PreferencesHelper
import app.model.AppPreferences
import app.dimens.UiUtils
import app.util.StringManagerProvider
import views.ViewFinder

class ServiceRatingFragment : BaseFragment() {
    var binding: CancelServiceBinding? = null
    /**
     * Both this and claimAllowed must be true for the claim section to appear at all.
     */
    var claimEnabled: Boolean = false
    var claimAllowed: Boolean = false
    /**
     * Pushed into the stars at the end of onViewCreated; star taps do not write back to it,
     * because the click lambda's rate parameter shadows this field.
     */
    var rate: Int = 0
    /**
     * Inserted into the title template as the user name.
     */
    var userName: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_service_rating, container, false)
        // Holds the id being looked up, so the exception below names the first view that is
        // missing.
        var missingId = R.id.clClaim
        run {
            val layout = ViewFinder.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.guideline121
            val guideline = ViewFinder.findChildViewById(view, missingId) as Guideline? ?: return@run
            missingId = R.id.guideline329
            val guideline1 = ViewFinder.findChildViewById(view, missingId) as Guideline? ?: return@run
            missingId = R.id.guideline330
            val guideline2 = ViewFinder.findChildViewById(view, missingId) as Guideline? ?: return@run
            missingId = R.id.rsRating
            val stars = ViewFinder.findChildViewById(view, missingId) as WebelRatingStars? ?: return@run
            missingId = R.id.txtRatingLabel
            val ratingLabel = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.txtSubtitle
            val subtitle = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.txtTitle
            val title = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.txtTitle8
            val title8 = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.wbtnClaim
            val claimButton = ViewFinder.findChildViewById(view, missingId) as WebelMainButton? ?: return@run
            // The last argument selects the layout variant held by the shared binding class.
            binding = CancelServiceBinding(view as NestedScrollView, layout, guideline, guideline1, guideline2, stars,
                ratingLabel, subtitle, title, title8, claimButton, 20)
            // The binding's root getter gives its ConstraintLayout (clClaim here); the fragment's view is the scroll view.
            return view
        }
        // Thrown only when some lookup inside run returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val context = context ?: return
        // Runs before the stars receive the rate field below, so it reads the widget's own current
        // value.
        updateClaimVisibility()
        PreferencesHelper.setFormattedText(StringManagerProvider.getInstance(), R.string.how_did_service_go_with_user, StringManagerVariables(userName = userName), binding.txtTitle as TextView)
        (binding.txtSubtitle as TextView).text = StringManagerProvider.getInstance().getString(if (AppPreferences.isClientUser(context)) R.string.help_other_answer_honestly_client else R.string.help_other_answer_honestly_professional)
        // In this layout variant the binding's ivProfImage slot holds the rating stars widget.
        val ratingStars = binding.ivProfImage as WebelRatingStars
        // Visibility is recomputed from the stars widget itself; Next is enabled while a star is picked.
        ratingStars.setOnRateClickListener { rate ->
            updateClaimVisibility()
            listener?.onResult(rate > 0, "isButtonEnable")
        }
        (binding.wbtnRepeat as WebelMainButton).setSafeOnClickListener(ClickAction(this, 22))
        // Applying the preset rate last restores a previously chosen rating when the view is
        // created again.
        ratingStars.rate = rate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes updateClaimVisibility a no-op once the view is gone.
        binding = null
    }

    /**
     * The claim section shows only when both flags are true and the stars read 3 or less. For
     * example, with both flags true, a rating of 4 hides it and 2 shows it, and 0 (nothing picked)
     * also shows it.
     */
    fun updateClaimVisibility() {
        val binding = binding ?: return
        val claimLayout = binding.clClaim as ConstraintLayout
        if (!claimEnabled || !claimAllowed) {
            UiUtils.hideView(claimLayout)
        } else if ((binding.ivProfImage as WebelRatingStars).rate > 3) {
            UiUtils.hideView(claimLayout)
        } else {
            UiUtils.showView(claimLayout)
        }
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
