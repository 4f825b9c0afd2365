/*
 * Shows a fullscreen tutorial modal that plays a Lottie animation and offers a close button and a
 * main action button. onCreateView inflates the layout, checks that every required child view is
 * present and builds the binding from them. onViewCreated then reads that binding to start the
 * animation and attach the click handlers. The binding lives from onCreateView until
 * onDestroyView. The lifecycle calls onCreateView before onViewCreated, so the binding is set by
 * the time the handlers are wired.
 */
package app.dialogs2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.airbnb.lottie.LottieAnimationView

import app.bindings.ProfileDescriptionBinding
import app.dimens.setOnSafeClickListener
import app.ui.dialogs.BaseFullscreenDialog
import views.ViewFinder

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton

class AddEventTutorialDialog : BaseFullscreenDialog() {

    /**
     * Set only when every required child is found in onCreateView, and cleared in onDestroyView;
     * null at any other time.
     */
    var binding: ProfileDescriptionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.modal_add_event_tutorial, container, false)
        // Holds the ID being looked up at each step, so if a lookup returns null and leaves the
        // run block, the exception below names the first missing view rather than a generic one.
        var missingId = R.id.constraintLayout30
        run {
            val constraintLayout30 = ViewFinder.findChildViewById(view, R.id.constraintLayout30) as ConstraintLayout? ?: return@run
            missingId = R.id.guideline203
            // These two guidelines are checked for presence only; their values are dropped and
            // they are not passed to the binding.
            ViewFinder.findChildViewById(view, R.id.guideline203) as Guideline? ?: return@run
            missingId = R.id.guideline208
            ViewFinder.findChildViewById(view, R.id.guideline208) as Guideline? ?: return@run
            missingId = R.id.guideline84
            val guideline84 = ViewFinder.findChildViewById(view, R.id.guideline84) as Guideline? ?: return@run
            missingId = R.id.imageView106
            val imageView106 = ViewFinder.findChildViewById(view, R.id.imageView106) as ImageView? ?: return@run
            missingId = R.id.imageView24
            val imageView24 = ViewFinder.findChildViewById(view, R.id.imageView24) as ImageView? ?: return@run
            missingId = R.id.imageView95
            val imageView95 = ViewFinder.findChildViewById(view, R.id.imageView95) as ImageView? ?: return@run
            missingId = R.id.lavTutorial
            val lavTutorial = ViewFinder.findChildViewById(view, R.id.lavTutorial) as LottieAnimationView? ?: return@run
            missingId = R.id.textView193
            val textView193 = ViewFinder.findChildViewById(view, R.id.textView193) as TextView? ?: return@run
            missingId = R.id.textView194
            val textView194 = ViewFinder.findChildViewById(view, R.id.textView194) as TextView? ?: return@run
            missingId = R.id.textView61
            val textView61 = ViewFinder.findChildViewById(view, R.id.textView61) as TextView? ?: return@run
            missingId = R.id.txtText
            val txtText = ViewFinder.findChildViewById(view, R.id.txtText) as TextView? ?: return@run
            missingId = R.id.wbtnClose
            val wbtnClose = ViewFinder.findChildViewById(view, R.id.wbtnClose) as WebelCloseButton? ?: return@run
            missingId = R.id.wbtnUpdateCalendar
            val wbtnUpdateCalendar = ViewFinder.findChildViewById(view, R.id.wbtnUpdateCalendar) as WebelMainButton? ?: return@run

            // The layout's root must be a ConstraintLayout; any other root type throws
            // ClassCastException here, after all child checks have passed.
            val root = view as ConstraintLayout
            binding = ProfileDescriptionBinding(
                root, constraintLayout30, guideline84, imageView106, imageView24,
                imageView95, lavTutorial, textView193, textView194, textView61, txtText,
                wbtnClose, wbtnUpdateCalendar
            )
            // run is inline, so this return leaves onCreateView itself, and the throw below is
            // reached only through one of the return@run exits.
            return root
        }
        // A required child view is missing from the inflated layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps the dialog from holding the old
        // view tree; onViewCreated reads it through a null check.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a null binding nothing is wired. The main button gets ClickAction kind 0, which
        // reports "closeDialog" to the listener and then dismisses this dialog.
        binding?.let { binding ->
            (binding.shareIcon as LottieAnimationView).apply {
                setAnimation(R.raw.add_event_tutorial)
                playAnimation()
            }
            (binding.upperBar as WebelCloseButton).setOnSafeClickListener(CallbackDispatcher(this, 0))
            (binding.actionButton as WebelMainButton).setSafeOnClickListener(ClickAction(this, 0))
        }
    }
}
