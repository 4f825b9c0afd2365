/*
 * Hosts a step indicator inflated from a layout and turns a guide's step data into the indicator's
 * drawing state. Construction inflates the layout, finds the indicator child, wraps both in a
 * binding and registers this bar as the indicator's draw listener. updateProgress then writes step
 * count, current step, color and icon into the indicator and invalidates it, so its next draw
 * rebuilds every segment.
 */
package es.zalvivo.webel.components.guidesProgressBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.theme.background.ProgressDrawListener
import compat.ColorUtils
import es.zalvivo.webel.R
import io.sentry.GuideProgressBarBinding
import es.zalvivo.webel.R.styleable as StyleableAttrs
import views.ViewFinder

class GuideProgressBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    ProgressDrawListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val binding: GuideProgressBarBinding

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.component_guide_progress_bar, this, false)
        addView(view)

        // The inflated layout must contain the indicator child; without it, construction fails
        // with the missing resource name in the message.
        val indicator = ViewFinder.findChildViewById(view, R.id.indicator) as GuideProgressBarItems?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.indicator)
            )
        binding = GuideProgressBarBinding(27, view as LinearLayout, indicator)
        val listenerView: ProgressDrawListener = this
        // Registration here is needed because the indicator's onDraw asserts that a listener was
        // set before it draws.
        indicator.setDrawListener(listenerView)

        val styledAttrs = context.obtainStyledAttributes(
            attrs, StyleableAttrs.GUIDE_PROGRESS_BAR, DEFAULT_VALUE, DEFAULT_VALUE
        )

        styledAttrs.getBoolean(0, false)

        styledAttrs.also { it.recycle() }
    }

    fun updateProgress(
        stepCount: Int,
        currentStep: Int,
        showStepIcon: Boolean,
        backRes: Int,
        isLastStep: Boolean,
        icon: Int?
    ) {
        // One segment is added beyond stepCount, and the current step is clamped to stepCount
        // unless this is the last step, which fills every segment. For stepCount 4 and currentStep
        // 6 the indicator gets 4 of 5 segments; with isLastStep true it gets 5 of 5.
        val newSteps = stepCount + 1
        val newCurrentStep = if (isLastStep) newSteps else currentStep.coerceAtMost(stepCount)
        // Any exception while resolving backRes falls back to the purple_academy_professional
        // color.
        val currentProgressColor = try {
            ColorUtils.getColor(context, backRes)
        } catch (e: Exception) {
            ColorUtils.getColor(context, R.color.purple_academy_professional)
        }

        with(binding.indicator as GuideProgressBarItems) {
            this.stepCount = newSteps
            this.currentStep = newCurrentStep
            activeColor = currentProgressColor

            // A null icon keeps the indicator's current drawable; a resource that fails to load
            // throws at the !! assertion.
            icon?.let { this.icon = ColorUtils.getDrawable(context, it)!! }
            this.showIcon = showStepIcon
            invalidate()
        }
    }
}
