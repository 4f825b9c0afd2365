/*
 * Shows a recommendation dialog for a declined request. onCreateView inflates the layout, looks up
 * each required child view by id and packs them into a ContactUsBinding, throwing if any view is
 * absent. onViewCreated then picks the subtitle, Lottie animation and button label from
 * rejectionReason, disables the main button and starts a CountdownButtonTimer with the binding and
 * that label. rejectionReason and hideSynchronize are read only in onViewCreated, so callers set
 * them before the view is created. onDestroyView cancels the timer and drops the binding, so
 * binding is non-null only between view creation and destruction.
 */
package app.cancellation.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.dialogs.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.bindings.ContactUsBinding
import app.dialogs2.ClickAction
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import helpers.PreferencesHelper
import app.model.DeclineReason
import app.util.StringManagerProvider
import views.ViewFinder

class RejectionDialogFragment : BaseFragment() {
    /**
     * Holds the views only while the view exists: it is null before onCreateView succeeds and
     * after onDestroyView, and onViewCreated does nothing while it is null.
     */
    var binding: ContactUsBinding? = null

    /**
     * Defaults to OTHER, which falls into the empty else branch, so no subtitle or animation is
     * set and the timer gets an empty label.
     */
    var rejectionReason: DeclineReason = DeclineReason.OTHER

    /**
     * Consulted only for UNAVAILABLE_SELECTED_DATE; when true, the synchronize area keeps the
     * visibility it has in the layout instead of being shown.
     */
    var hideSynchronize: Boolean = false

    /**
     * Owned by this fragment: replaced on each onViewCreated, then cancelled and cleared in
     * onDestroyView.
     */
    private var countdownTimer: CountdownButtonTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        val view = inflater.inflate(R.layout.dialog_rejection_recommendations, container, false)
        // The layout root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException before any lookup runs.
        val root = view as ConstraintLayout
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.clSynchronize
        // Each lookup sits inside the previous one's null check, and missingId is set just before
        // it, so the thrown message names the first absent view; for example, if only guideline67
        // is missing, the exception reports guideline67's resource name.
        val clSynchronize = ViewFinder.findChildViewById(view, R.id.clSynchronize) as ConstraintLayout?
        if (clSynchronize != null) {
            missingId = R.id.guideline238
            val guideline238 = ViewFinder.findChildViewById(view, R.id.guideline238) as Guideline?
            if (guideline238 != null) {
                missingId = R.id.guideline67
                val guideline67 = ViewFinder.findChildViewById(view, R.id.guideline67) as Guideline?
                if (guideline67 != null) {
                    missingId = R.id.guideline68
                    val guideline68 = ViewFinder.findChildViewById(view, R.id.guideline68) as Guideline?
                    if (guideline68 != null) {
                        missingId = R.id.imageView28
                        val imageView28 = ViewFinder.findChildViewById(view, R.id.imageView28) as ImageView?
                        if (imageView28 != null) {
                            missingId = R.id.lavImage
                            val lavImage = ViewFinder.findChildViewById(view, R.id.lavImage) as LottieAnimationView?
                            if (lavImage != null) {
                                missingId = R.id.textView195
                                val textView195 = ViewFinder.findChildViewById(view, R.id.textView195) as TextView?
                                if (textView195 != null) {
                                    missingId = R.id.txtSubTitle
                                    val txtSubTitle = ViewFinder.findChildViewById(view, R.id.txtSubTitle) as TextView?
                                    if (txtSubTitle != null) {
                                        missingId = R.id.txtTitle
                                        val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                                        if (txtTitle != null) {
                                            missingId = R.id.wbtnGotIt
                                            val wbtnGotIt = ViewFinder.findChildViewById(view, R.id.wbtnGotIt) as WebelMainButton?
                                            if (wbtnGotIt != null) {
                                                // The root ConstraintLayout is passed as both of the
                                                // first two arguments.
                                                val newBinding = ContactUsBinding(
                                                    root, root, clSynchronize, guideline238, guideline67, guideline68,
                                                    imageView28, lavImage, textView195, txtSubTitle, txtTitle, wbtnGotIt, 13
                                                )
                                                binding = newBinding
                                                // The blank fallback view is used only if the
                                                // binding reports a null root.
                                                return newBinding.root ?: View(requireContext())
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
        // Reached only when one of the lookups above returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer was built from the binding, so it is stopped before the binding is released;
        // view references are cleared because the fragment can outlive its view.
        countdownTimer?.cancel()
        countdownTimer = null
        binding = null
    }

    /** Takes this screen off the fragment manager that added it. */
    fun dismiss() {
        // commitAllowingStateLoss lets this run even after the host has saved its state, at the
        // cost that the removal may not survive a restore of that saved state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing below runs when the binding is null; inside apply, this is the binding, which is
        // why the fragment is passed to ClickAction with a qualified this.
        binding?.apply {
            var actionText = ""
            // The button starts disabled; the countdown timer created below receives the binding
            // together with the button label.
            wbtnGotIt.setEnable(false)
            // The button takes the reason's recommended action (ClickAction 9: a budget proposal
            // opens the chat's budget); the synchronize area only dismisses the dialog.
            wbtnGotIt.setSafeOnClickListener(ClickAction(this@RejectionDialogFragment, 9))
            clSynchronize.setDefaultTouchListener()
            clSynchronize.setOnSafeClickListener { dismiss() }
            // Each listed reason sets the same three things from its matching numbered resources,
            // e.g. SERVICE_TOO_FAR uses reject_recommendation_2 for the text and animation and
            // reject_recommendation_button_2 for the label; any other reason leaves all three
            // unset and actionText empty.
            when (rejectionReason) {
                DeclineReason.UNAVAILABLE_SELECTED_DATE -> {
                    PreferencesHelper.setText(R.string.reject_recommendation_1, txtSubTitle)
                    // INFINITE makes the animation loop until it is stopped.
                    lavImage.repeatCount = LottieDrawable.INFINITE
                    lavImage.setAnimation(R.raw.reject_recommendation_1)
                    actionText = StringManagerProvider.getTemplateFormatter().getText(R.string.reject_recommendation_button_1)
                    // Only this reason can reveal the synchronize area, and only when
                    // hideSynchronize is false.
                    if (!hideSynchronize) clSynchronize.showView()
                }
                DeclineReason.SERVICE_TOO_FAR -> {
                    PreferencesHelper.setText(R.string.reject_recommendation_2, txtSubTitle)
                    lavImage.repeatCount = LottieDrawable.INFINITE
                    lavImage.setAnimation(R.raw.reject_recommendation_2)
                    actionText = StringManagerProvider.getTemplateFormatter().getText(R.string.reject_recommendation_button_2)
                }
                DeclineReason.MEDICAL_ABSENT -> {
                    PreferencesHelper.setText(R.string.reject_recommendation_3, txtSubTitle)
                    lavImage.repeatCount = LottieDrawable.INFINITE
                    lavImage.setAnimation(R.raw.reject_recommendation_3)
                    actionText = StringManagerProvider.getTemplateFormatter().getText(R.string.reject_recommendation_button_3)
                }
                DeclineReason.CAN_NOT_OFFER_SERVICE -> {
                    PreferencesHelper.setText(R.string.reject_recommendation_4, txtSubTitle)
                    lavImage.repeatCount = LottieDrawable.INFINITE
                    lavImage.setAnimation(R.raw.reject_recommendation_4)
                    actionText = StringManagerProvider.getTemplateFormatter().getText(R.string.reject_recommendation_button_4)
                }
                DeclineReason.PRICE_TOO_LOW -> {
                    PreferencesHelper.setText(R.string.reject_recommendation_5, txtSubTitle)
                    lavImage.repeatCount = LottieDrawable.INFINITE
                    lavImage.setAnimation(R.raw.reject_recommendation_5)
                    actionText = StringManagerProvider.getTemplateFormatter().getText(R.string.reject_recommendation_button_5)
                }
                DeclineReason.DO_NOT_OFFER_HOME_SERVICE -> {
                    PreferencesHelper.setText(R.string.reject_recommendation_6, txtSubTitle)
                    lavImage.repeatCount = LottieDrawable.INFINITE
                    lavImage.setAnimation(R.raw.reject_recommendation_6)
                    actionText = StringManagerProvider.getTemplateFormatter().getText(R.string.reject_recommendation_button_6)
                }
                DeclineReason.BUDGET_PROPOSAL -> {
                    PreferencesHelper.setText(R.string.reject_recommendation_7, txtSubTitle)
                    lavImage.repeatCount = LottieDrawable.INFINITE
                    lavImage.setAnimation(R.raw.reject_recommendation_7)
                    actionText = StringManagerProvider.getTemplateFormatter().getText(R.string.reject_recommendation_button_7)
                }
                else -> {}
            }
            // Called after the branch so that the animation chosen above is the one that plays.
            lavImage.playAnimation()
            // Cancels any timer still held, so at most one runs even if this is reached again
            // before onDestroyView.
            countdownTimer?.cancel()
            // Started at once and kept in the field so that onDestroyView can cancel it.
            countdownTimer = CountdownButtonTimer(this, actionText).also { it.start() }
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
