/*
 * Inflates the animation layout as this view's only child and wraps its views in a binding that is
 * built while the view is constructed. The four guidelines are looked up only so that construction
 * fails early if the layout lacks them. The styled attributes are obtained and recycled without
 * reading any value.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.LeadAnimationBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.R.styleable as StyleableAttrs

class AnimationConstraintLayout @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {
    companion object {
        /**
         * Passed as both defStyleAttr and defStyleRes, where zero means no default style applies.
         */
        @Suppress("unused")
        const val NO_FLAGS = 0
    }

    // The inflated root fills both root slots of the binding, and any missing id throws from
    // requireView.
    val binding: LeadAnimationBinding = run {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_animation, this, false)
            .also(::addView) as ConstraintLayout

        rootView.requireView<Guideline>(R.id.guideline323)
        rootView.requireView<Guideline>(R.id.guideline324)
        rootView.requireView<Guideline>(R.id.guideline325)
        rootView.requireView<Guideline>(R.id.guideline326)

        LeadAnimationBinding(
            rootView,
            rootView,
            rootView.requireView(R.id.lavLoading),
            rootView.requireView(R.id.txtSubtitle),
            rootView.requireView(R.id.txtTitle)
        )
    }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.animationConstraintLayout,
            NO_FLAGS,
            NO_FLAGS
        )
        typedArray.recycle()
    }

    // Throws with the resource name of the missing id rather than returning null, so layout and
    // binding mismatches surface at construction.
    private fun <T : View> View.requireView(id: Int): T = findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
}
