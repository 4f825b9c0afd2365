/*
 * Click listener whose behavior depends on fourthParam. The other three untyped parameters are
 * cast to whatever types that mode needs, so a mismatch throws ClassCastException on click. In
 * mode 0 it handles a review row, either opening details through the adapter or switching the
 * review text between full and shortened. Mode 1 and every other value pass their parameters and
 * the clicked view to library functions.
 */
package app.review.ui

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.google.android.material.timepicker.k_2
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.reviews.RatingItemData
import app.model.isClientUser
import io.intercom.android.sdk.blocks.VideoFile
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.DatePickerQuestionKt
import app.data.TextStyler

class RatingClickListener(val firstParam: Any?, val secondParam: Any?, val thirdParam: Any?, val fourthParam: Int) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        when (fourthParam) {
            0 -> {
                firstParam as RatingItemData
                secondParam as RatingsAdapter
                thirdParam as ReviewViewHolder

                // When details are enabled, the click only reports ratingId to onSeeMoreClick and
                // leaves the text unchanged.
                if (firstParam.additional?.viewDetails?.enabled == true) {
                    val ratingId = firstParam.ratingId
                    secondParam.onSeeMoreClick?.invoke(ratingId)
                } else {
                    val ratingText = thirdParam.ratingText
                    // Displayed text longer than 204 characters is taken to be expanded and is
                    // shortened, as with a 500-character review shown in full. Otherwise the full
                    // text is shown and seeMoreText switches to add_see_less.
                    if (ratingText.text.length > 204) {
                        thirdParam.setTruncatedText(firstParam.text ?: "")
                    } else {
                        val fullText = firstParam.text ?: ""
                        val adapter = thirdParam.adapter
                        val styler = TextStyler(adapter.context, thirdParam.seeMoreText, R.string.add_see_less)
                        styler.setText(R.string.add_see_less)
                        styler.setStyle(R.string.add_see_less, if (adapter.context.isClientUser()) R.style.RobotoSemiBold16Client else R.style.RobotoSemiBold16Professional)
                        styler.apply()
                        ratingText.text = fullText
                    }
                }
            }
            1 -> { VideoFile.a(firstParam as ImageView, secondParam as WebView, thirdParam as String, clickedView) }
            else -> {
                DatePickerQuestionKt.b(
                    firstParam as k_2,
                    secondParam as Answer,
                    thirdParam as Function1<Answer, Unit>,
                    clickedView
                )
            }
        }
    }
}
