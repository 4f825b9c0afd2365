/*
 * A LinearLayout that pairs the indicator view with a row of text labels drawn over its thumbs. It
 * registers itself as the indicator's DrawListener, so the indicator triggers updateLevelLabels.
 * That method rebuilds the labels from levelLabels, currentLevel and the thumb positions. Taps on
 * the four indicator levels are forwarded to the matching callback fields.
 */
package es.zalvivo.webel.components.listingLevelProgressBar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.levelprogress.DrawListener
import es.zalvivo.webel.R.styleable as StyleableAttrs
import es.zalvivo.webel.R
import app.bindings.WebelLevelProgressBarBinding

class LevelProgressBar : LinearLayout, DrawListener {

    val binding: WebelLevelProgressBarBinding
    /**
     * Counts from 1: the label at index currentLevel - 1 is highlighted, so the default of 0
     * highlights none.
     */
    var currentLevel: Int = 0

    var levelLabels: Array<String> = arrayOf()

    /**
     * Read at tap time by the indicator listeners set in the constructor, so these can be assigned
     * at any point.
     */
    var onLevel1Click: (() -> Unit)? = null
    var onLevel2Click: (() -> Unit)? = null
    var onLevel3Click: (() -> Unit)? = null
    var onLevel4Click: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = WebelLevelProgressBarBinding.inflate(LayoutInflater.from(getContext()), this, true)
        levelLabels = arrayOf()
        binding.indicator.setDrawListener(this)

        // Setup click listeners for each level
        binding.indicator.setOnLevel1ClickListener { onLevel1Click?.invoke() }
        binding.indicator.setOnLevel2ClickListener { onLevel2Click?.invoke() }
        binding.indicator.setOnLevel3ClickListener { onLevel3Click?.invoke() }
        binding.indicator.setOnLevel4ClickListener { onLevel4Click?.invoke() }

        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, StyleableAttrs.levelProgressBar, 0, 0)

        styledAttributes.recycle()
    }

    fun setOnLevel1ClickListener(onClickCallback: () -> Unit) {
        onLevel1Click = onClickCallback
    }

    fun setOnLevel2ClickListener(onClickCallback: () -> Unit) {
        onLevel2Click = onClickCallback
    }

    fun setOnLevel3ClickListener(onClickCallback: () -> Unit) {
        onLevel3Click = onClickCallback
    }

    fun setOnLevel4ClickListener(onClickCallback: () -> Unit) {
        onLevel4Click = onClickCallback
    }

    override fun updateLevelLabels() {
        // Removing the old labels first keeps repeated draws from stacking duplicates.
        binding.labels.removeAllViews()
        val levelPositions = binding.indicator.getThumbContainerXPosition()

        // Each label index is looked up in levelPositions, so there must be at least as many
        // positions as labels. An empty levelLabels adds nothing.
        levelLabels.forEachIndexed { index, label ->
            val textView = TextView(context).apply {
                text = label
                setTextAppearance(R.style.RobotoMedium12Text)
                if (index == currentLevel - 1) {
                    // Replaces the base appearance for the current level; with currentLevel 2, the
                    // second label gets the larger semibold style.
                    setTextAppearance(R.style.RobotoSemiBold16Text)
                }

                // Set layout parameters
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // Calculate position based on thumb container position
                val xPosition = levelPositions[index]
                // UNSPECIFIED specs yield the text's natural width before layout, and the centring
                // below needs that width.
                measure(
                    View.MeasureSpec.makeMeasureSpec(binding.labels.width, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                // Center the text view horizontally over the calculated position
                val startPosition = xPosition - (measuredWidth / 2)
                // For a thumb at 120 and a measured width of 41, integer halving gives 20, so the
                // label starts at 100.
                x = startPosition
                // Center text vertically and horizontally
                gravity = Gravity.CENTER
            }


            binding.labels.addView(textView)
        }
    }
}
