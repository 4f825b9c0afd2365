/*
 * Shows the current guide as a card with a step progress bar and a title. Construction inflates
 * the layout and looks up three required children in order, failing with the ID of the first one
 * that is missing. bindGuide reads the current guide from GuideManager, passes its step data to
 * the progress bar, sets the title and attaches touch and click handling to the card.
 */
package es.zalvivo.webel.components.guidesProgressBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import background.GuideStepClickListener
import com.google.android.material.card.MaterialCardView
import com.google.firebase.messaging.ThreeViewBinding
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.guide.Guides
import app.badges.GuideManager
import es.zalvivo.webel.R.styleable as StyleableAttrs
import views.ViewFinder

class WebelGuideStep(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding: ThreeViewBinding
    var onStepClickCallback: ((Guides.Guide) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.component_guide_step, this, false)
        addView(view)

        // Tracks the first required view that could not be found
        var missingId = R.id.guideProgressBar
        val guideProgressBar = ViewFinder.findChildViewById(view, R.id.guideProgressBar) as GuideProgressBar?
        val guideStep = if (guideProgressBar != null) {
            missingId = R.id.guideStep
            ViewFinder.findChildViewById(view, R.id.guideStep) as MaterialCardView?
        } else {
            null
        }
        val txtTitle = if (guideStep != null) {
            missingId = R.id.txtTitle
            ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
        } else {
            null
        }
        if (guideProgressBar == null || guideStep == null || txtTitle == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        binding = ThreeViewBinding(view as ConstraintLayout, guideProgressBar, guideStep, txtTitle, 13)

        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.WEBEL_GUIDE_STEP, 0, 0
        )
        styledAttrs.recycle()
    }

    fun bindGuide() {
        val guide = GuideManager.instance.getCurrentGuide(context)
        val numSteps = guide.getNumSteps()
        // actual is passed on as currentStep actual + 1, and the guide counts as finished once
        // that reaches numSteps. For numSteps 5 and actual 4, isLastStep is true and the bar fills
        // all of its segments.
        val actual = guide.getActualStepIndex(null)

        (binding.c as GuideProgressBar).updateProgress(
            stepCount = numSteps,
            currentStep = actual + 1,
            showStepIcon = true,
            backRes = guide.color,
            isLastStep = actual + 1 >= numSteps,
            icon = guide.icon
        )
        (binding.e as TextView).text = "${guide.type.label()}. ${guide.title}"

        UiUtils.setDefaultTouchListener(binding.d as MaterialCardView)
        // The click handler receives this view and the guide as it was when bindGuide ran, so
        // bindGuide must run again after the current guide changes.
        UiUtils.setOnSafeClickListener(binding.d as MaterialCardView, GuideStepClickListener(this, guide))
    }

    /**
     * This method only stores the callback in onStepClickCallback.
     */
    fun setSafeOnClickListener(onClickCallback: (Guides.Guide) -> Unit) {
        onStepClickCallback = onClickCallback
    }
}
