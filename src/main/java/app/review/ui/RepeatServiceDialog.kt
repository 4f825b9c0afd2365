/*
 * Shows a full-screen dialog that offers to hire a professional again, with that person's name and
 * picture. onCreateView looks up each required child view and packs them into a
 * CancelServiceBinding, failing fast if one is missing. onViewCreated then reads the binding and
 * the saved arguments to prompt for a review, wire both buttons, load the image, fill the texts
 * and start the star animation. The binding is only valid between onCreateView and onDestroyView,
 * and the status bar colour set on open is reset in dismiss.
 */
package app.review.ui

import tracking.AnalyticsTracker
import app.review.InAppReviewHelper
import app.model.ImageUtils.loadImageWithStroke
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.CancelServiceBinding
import app.dialogs2.CallbackDispatcher
import app.dialogs2.ClickAction
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import app.ui.dialogs.BaseFullscreenDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import helpers.PreferencesHelper
import app.model.AppPreferences
import app.model.ImageUtils
import app.model.IntentHelper
import app.dimens.UiUtils
import app.util.StringManagerProvider
import views.ViewFinder

/**
 * Full-screen dialog offering to hire the same professional again; both constructor values are
 * kept in its arguments, so the dialog the framework recreates through the no-argument
 * constructor has them too, and are only read in onViewCreated for the title, body text and
 * profile image.
 */
class RepeatServiceDialog() : BaseFullscreenDialog() {
    /**
     * The constructor stores the values in the arguments Bundle, not in fields, so a dialog
     * recreated through the no-argument constructor still finds them.
     */
    constructor(professionalName: String, professionalImage: String) : this() {
        arguments = bundleOf("professionalName" to professionalName, "professionalImage" to professionalImage)
    }

    /**
     * The arguments are read again on every access; a missing key gives an empty string, and a
     * dialog with no arguments at all makes requireArguments throw.
     */
    private val professionalName: String get() = requireArguments().getString("professionalName").orEmpty()
    private val professionalImage: String get() = requireArguments().getString("professionalImage").orEmpty()

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated returns early when it is
     * null.
     */
    private var binding: CancelServiceBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.modal_repeat_service_from_rating, container, false)
        // missingId always holds the id of the lookup in progress, so when a lookup fails and
        // return@run leaves the block, the exception below names exactly that view.
        var missingId = R.id.guideline203
        run {
            val guideline = ViewFinder.findChildViewById(view, missingId) as Guideline? ?: return@run
            missingId = R.id.guideline208
            val guideline1 = ViewFinder.findChildViewById(view, missingId) as Guideline? ?: return@run
            missingId = R.id.imageView65
            val imageView = ViewFinder.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.ivProfImage
            val profileImage = ViewFinder.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.lavStars
            val stars = ViewFinder.findChildViewById(view, missingId) as LottieAnimationView? ?: return@run
            missingId = R.id.materialCardView3
            val cardView = ViewFinder.findChildViewById(view, missingId) as MaterialCardView? ?: return@run
            missingId = R.id.txtText
            val text = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.txtTitle
            val title = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.wbtnClose
            val closeButton = ViewFinder.findChildViewById(view, missingId) as WebelCloseButton? ?: return@run
            missingId = R.id.wbtnRepeat
            val repeatButton = ViewFinder.findChildViewById(view, missingId) as WebelMainButton? ?: return@run
            // The root is cast to ConstraintLayout, so a layout with a different root type fails
            // here with a ClassCastException rather than a missing-view error.
            binding = CancelServiceBinding(view as ConstraintLayout, guideline, guideline1, imageView, profileImage,
                stars, cardView, text, title, closeButton, repeatButton)
            return binding?.root ?: View(requireContext())
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        // Without a dialog window this returns, and none of the setup below runs.
        UiUtils.applyTransparentStatusBar(context, dialog?.window?.let { it } ?: return, R.color.modal_repeat_service_from_rating_status_bar)
        val binding = binding ?: return
        val activity = activity ?: return
        // Ask for an in-app review first; once that was shown, fall back to the rating dialog.
        if (AppPreferences.getAppReviewDialogCount(activity) < 1) {
            InAppReviewHelper.instance.launchReviewFlow(activity, NoOpAction)
        } else if (AppPreferences.getGoogleMapsReviewDialogCount(activity) < 1) {
            IntentHelper.showRatingDialog(null, activity)
            // The count is raised right after the rating dialog is shown, so it stops qualifying
            // once the stored count reaches 1.
            AppPreferences.incrementGoogleMapsReviewDialogCount(activity)
        }
        UiUtils.setOnSafeClickListener(binding.wbtnClose as WebelCloseButton, CallbackDispatcher(this, 28))
        (binding.wbtnRepeat as WebelMainButton).setSafeOnClickListener(ClickAction(this, 21))
        (binding.ivProfImage as ImageView).loadImageWithStroke(activity, R.drawable.ic_default_profile_image, professionalImage)
        val stringManager = StringManagerProvider.getInstance()
        (binding.guideline127 as TextView).text = stringManager.formatTemplate(stringManager.getString(R.string.would_like_hire_prof_again), StringManagerVariables(professionalName = professionalName))
        PreferencesHelper.setFormattedText(StringManagerProvider.getInstance(), R.string.hire_prof_receive_experience_again_before_runs_out_availability, StringManagerVariables(professionalName = professionalName), binding.txtText as TextView)
        (binding.lavStars as LottieAnimationView).apply {
            // The animation is loaded and started on every view creation, so a recreated view
            // plays it again.
            setAnimation(R.raw.rating_repeat_service)
            playAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the dialog from holding views after its view hierarchy is
        // destroyed.
        binding = null
    }

    override fun dismiss() {
        val context = context ?: return
        // Puts the status bar back to white before closing, undoing the colour set in
        // onViewCreated; with no context or window, super.dismiss is not called.
        UiUtils.applyTransparentStatusBar(context, dialog?.window?.let { it } ?: return, R.color.white)
        super.dismiss()
    }

    override fun canDismiss(): Boolean {
        // Before allowing the close, this tells the listener that the dialog was closed without
        // accepting, under the key closeDialogRepeatServiceFromRatingModal.
        listener?.onResult(false, "closeDialogRepeatServiceFromRatingModal")
        return true
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
