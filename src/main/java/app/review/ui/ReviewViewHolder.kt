/*
 * Holds the views of one review row and can show the review text in shortened form with a styled
 * see-more label. In mode 0, RatingClickListener calls setTruncatedText and reads ratingText,
 * seeMoreText and adapter to switch between full and shortened text.
 */
package app.review.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemRatingBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import app.model.isClientUser
import app.data.TextStyler
import textutils.truncate

class ReviewViewHolder(val adapter: RatingsAdapter, binding: ItemRatingBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Several binding fields are cast here, so a binding whose views have other types fails as
     * soon as the holder is built.
     */
    val ratingText: TextView = binding.txtRating as TextView
    val nameText: TextView = binding.txtName
    val daysAgoText: TextView = binding.txtDaysAgo
    val seeMoreText: TextView = binding.txtSeeMore as TextView
    val reviewRateText: TextView = binding.txtReviewRate as TextView
    val wantSeeRatingText: TextView = binding.txtWantSeeRating as TextView
    val imageView: ImageView = binding.ivImage as ImageView
    val rateServiceButton: WebelMainButton = binding.wbtnRateService as WebelMainButton
    val reviewRateLayout: ConstraintLayout = binding.clReviewRate as ConstraintLayout
    val ratingLayout: ConstraintLayout = binding.clRating as ConstraintLayout
    val blockedLayout: ConstraintLayout = binding.clBlocked as ConstraintLayout

    /**
     * Styles seeMoreText as add_see_more, with the client or professional RobotoSemiBold16 style
     * by user type. It then shows the 0..200 range of fullText followed by "...".
     */
    fun setTruncatedText(fullText: String) {
        val styler = TextStyler(adapter.context, seeMoreText, R.string.add_see_more)
        styler.setText(R.string.add_see_more)
        styler.setStyle(R.string.add_see_more, if (adapter.context.isClientUser()) R.style.RobotoSemiBold16Client else R.style.RobotoSemiBold16Professional)
        styler.apply()
        ratingText.text = fullText.truncate(0..200) + "..."
    }
}
