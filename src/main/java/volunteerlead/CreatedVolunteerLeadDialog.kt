/*
 * Shows a fullscreen dialog confirming a created volunteer lead, with a one-shot Lottie animation
 * and two buttons that both dismiss it. onCreateView inflates the layout and looks up each
 * required child in turn, building the binding only if all are found and otherwise throwing with
 * the name of the first missing one. onViewCreated then tints the status bar, wires the buttons
 * and plays the animation. dismiss sets the status bar back to white before closing, and
 * onDestroyView drops the binding. Closing through canDismiss also reports closeDialog to the
 * listener.
 */
package volunteerlead

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.CalendarBinding
import app.dimens.applyTransparentStatusBar
import app.dimens.setOnSafeClickListener
import app.ui.dialogs.BaseFullscreenDialog
import com.airbnb.lottie.LottieAnimationView
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelLowerBar
import views.ViewFinder

class CreatedVolunteerLeadDialog : BaseFullscreenDialog() {

    /**
     * Non-null only between a successful onCreateView and onDestroyView, so views are reached
     * through it with a null check.
     */
    var binding: CalendarBinding? = null

    override fun canDismiss(): Boolean {
        // Tells the listener, if any, that the dialog is closing, and always allows the dismissal.
        listener?.onResult(null, "closeDialog")
        return  true
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.modal_created_volunteer_lead, container, false)
        // Id of the child being looked up, reported if it is missing
        var id = R.id.guideline203
        // Each lookup sets id first, so when a lookup returns null and return@run leaves the
        // block, id names the missing view; for example, if lavImage is absent, the exception
        // reports lavImage's resource name.
        run {
            val guideline = ViewFinder.findChildViewById(view, R.id.guideline203) as Guideline? ?: return@run
            id = R.id.guideline208
            val guideline1 = ViewFinder.findChildViewById(view, R.id.guideline208) as Guideline? ?: return@run
            id = R.id.guideline226
            val guideline2 = ViewFinder.findChildViewById(view, R.id.guideline226) as Guideline? ?: return@run
            id = R.id.guideline227
            val guideline3 = ViewFinder.findChildViewById(view, R.id.guideline227) as Guideline? ?: return@run
            id = R.id.lavImage
            val animationView = ViewFinder.findChildViewById(view, R.id.lavImage) as LottieAnimationView? ?: return@run
            id = R.id.txtLevelTitle
            val levelTitle = ViewFinder.findChildViewById(view, R.id.txtLevelTitle) as TextView? ?: return@run
            id = R.id.txtProcessCorrect
            val processCorrect = ViewFinder.findChildViewById(view, R.id.txtProcessCorrect) as TextView? ?: return@run
            id = R.id.wbtnClose
            val closeButton = ViewFinder.findChildViewById(view, R.id.wbtnClose) as WebelCloseButton? ?: return@run
            id = R.id.wlbUnderstood
            val lowerBar = ViewFinder.findChildViewById(view, R.id.wlbUnderstood) as WebelLowerBar? ?: return@run

            binding = CalendarBinding(
                view as ConstraintLayout,
                guideline,
                guideline1,
                guideline2,
                guideline3,
                animationView,
                levelTitle,
                processCorrect,
                closeButton,
                lowerBar,
                23,
            )
            // Returning here skips the throw below, and this point is reached only when every view
            // was found.
            return binding?.root ?: View(requireContext())
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = context ?: return
        val win = dialog?.window ?: return

        applyTransparentStatusBar(ctx, win, R.color.status_bar_created_volunteer_lead_color)

        binding?.let { b ->
            b.wbtnClose.setOnSafeClickListener {
                dismiss()
            }

            b.wlbUnderstood.setOnSafeButtonClickListener {
                dismiss()
            }

            b.lavImage.setAnimation(R.raw.created_volunteer_lead)
            b.lavImage.repeatCount = 0
            b.lavImage.playAnimation()
        }
    }

    override fun dismiss() {
        // Without a context or a window, dismiss returns without closing the dialog.
        val ctx = context ?: return
        val win = dialog?.window ?: return

        applyTransparentStatusBar(ctx, win, R.color.white)
        super.dismiss()
    }

    companion object {
        const val initialValue = 0
    }
}
