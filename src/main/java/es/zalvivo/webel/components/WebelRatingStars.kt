package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui2.RatingStarClickListener

/**
 * Five stars in a row that show a rating from 0 to 5. Tapping a star rates with its position;
 * tapping the star of the current rating clears it to 0 (see RatingStarClickListener).
 */
class WebelRatingStars(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var onRateClickListener: ((Int) -> Any?)? = null
    private val stars = ArrayList<ImageView>()

    /** Disabled stars ignore taps. */
    val enabled: Boolean get() = isEnabled

    /** The rating shown; every change is passed to the listener set with setOnRateClickListener. */
    var rate: Int = 0
        set(value) {
            field = value
            paintStars()
            onRateClickListener?.invoke(value)
        }

    init {
        orientation = HORIZONTAL
        for (index in 0 until 5) {
            val star = ImageView(context)
            star.setOnClickListener(RatingStarClickListener(this, index))
            stars.add(star)
            addView(star)
        }
        paintStars()
    }

    fun setOnRateClickListener(listener: (Int) -> Any?) {
        onRateClickListener = listener
    }

    private fun paintStars() {
        stars.forEachIndexed { index, star ->
            star.setImageResource(if (index < rate) android.R.drawable.star_on else android.R.drawable.star_off)
        }
    }
}
