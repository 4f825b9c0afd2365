package app.dispatch

import android.view.View
import app.data.TextStyler
import app.model.isClientUser
import app.review.ui.RatingsAdapter
import app.review.ui.ReviewViewHolder
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.reviews.RatingItemData

/**
 * The app's branch of app.review.ui.RatingClickListener, which stays out of the build (its other
 * kinds are the support-chat SDK's obfuscated internals): kind 0 is the see-more toggle of a rating
 * row, with the rating, the adapter and the row's holder as the three params.
 */
class RatingClickListener(val firstParam: Any?, val secondParam: Any?, val thirdParam: Any?, val fourthParam: Int) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        when (fourthParam) {
            0 -> {
                firstParam as RatingItemData
                secondParam as RatingsAdapter
                thirdParam as ReviewViewHolder

                // When details are enabled the click opens them by rating id instead of toggling
                // text.
                if (firstParam.additional?.viewDetails?.enabled == true) {
                    secondParam.onSeeMoreClick?.invoke(firstParam.ratingId)
                } else {
                    val ratingText = thirdParam.ratingText
                    // A displayed length over 204 means the full text is shown, so it collapses
                    // back; truncated text is 201 characters plus the 3-character ellipsis.
                    if (ratingText.text.length > 204) {
                        thirdParam.setTruncatedText(firstParam.text ?: "")
                    } else {
                        val adapter = thirdParam.adapter
                        val styler = TextStyler(adapter.context, thirdParam.seeMoreText, R.string.add_see_less)
                        styler.setText(R.string.add_see_less)
                        styler.setStyle(R.string.add_see_less, if (adapter.context.isClientUser()) R.style.RobotoSemiBold16Client else R.style.RobotoSemiBold16Professional)
                        styler.apply()
                        ratingText.text = firstParam.text ?: ""
                    }
                }
            }
        }
    }
}
