/*
 * Maps star index 0–3 to rating 1–4 and any other index to 5; while enabled, a click sets that
 * rating, or 0 if already set.
 */
package app.ui2

import android.view.View
import es.zalvivo.webel.components.WebelRatingStars

internal class RatingStarClickListener(
    private val stars: WebelRatingStars,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            // Example: rate 3, clicking index 0 sets 1; clicking again sets 0.
            0 -> if (stars.enabled) stars.rate = if (stars.rate == 1) 0 else 1
            1 -> if (stars.enabled) stars.rate = if (stars.rate == 2) 0 else 2
            2 -> if (stars.enabled) stars.rate = if (stars.rate == 3) 0 else 3
            3 -> if (stars.enabled) stars.rate = if (stars.rate == 4) 0 else 4
            else -> if (stars.enabled) stars.rate = if (stars.rate == 5) 0 else 5
        }
    }
}
