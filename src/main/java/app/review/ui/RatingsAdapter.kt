/*
 * Turns a mixed list of items into three kinds of rows. getItemViewType maps each item to RATING,
 * TITLE or EVALUATION, onCreateViewHolder inflates the matching holder, and onBindViewHolder casts
 * the item back to its type, so these three must stay in step. Rating rows switch between a
 * blocked layout and a normal one. The evaluation card binds its nine aspects through one helper.
 * Row actions receive the adapter itself, together with the rating or the blocked data.
 */
package app.review.ui

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemRatingBinding
import app.bindings.RatingDetailsBinding2
import app.dimens.UiUtils
import app.dispatch.RatingClickListener
import app.model.ImageUtils.loadImageWithStroke
import app.model.formatFloat
import app.recycler.BaseListAdapter
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.reviews.Rates
import es.zalvivo.webel.models.internal.reviews.RatingItemData
import layouts.FragmentProfileBinding
import kotlin.math.roundToInt

/**
 * The rows of a ratings list: each RatingItemData is a rating row (a HEADER one a plain title
 * row), and a Rates item is the evaluation card with the average and one bar per aspect.
 * onSeeMoreClick gets the rating id of a row whose details are opened, onBlockedClick the contract
 * id of a blocked row whose service is to be rated.
 */
class RatingsAdapter(val context: Context) : BaseListAdapter() {
    var onSeeMoreClick: ((String) -> Unit)? = null
    var onBlockedClick: ((String) -> Unit)? = null

    /**
     * A HEADER rating becomes a title row, and so does any item that is neither Rates nor
     * RatingItemData. Every other RatingItemData becomes a rating row.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is Rates -> EVALUATION
        is RatingItemData -> if (item.designStyle == RatingItemData.RatingDesignType.HEADER) TITLE else RATING
        else -> TITLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            RATING -> ReviewViewHolder(this, ItemRatingBinding.inflate(inflater, parent, false))
            EVALUATION -> EvaluationViewHolder(
                this,
                RatingDetailsBinding2.bind(inflater.inflate(R.layout.item_rating_evaluation, parent, false))
            )
            else -> {
                // The title row's views are looked up once here. A layout missing icon, llChild or
                // txtTitle fails at creation through the non-null assertions.
                val view = inflater.inflate(R.layout.item_title, parent, false)
                ItemViewHolder(
                    this,
                    FragmentProfileBinding(
                        view,
                        view,
                        view.findViewById<View>(R.id.icon)!!,
                        view.findViewById<View>(R.id.llChild)!!,
                        view.findViewById<View>(R.id.txtTitle)!!,
                        0
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Title holders fall through without binding, so their rows show the inflated layout as it
        // is. The casts hold only while each holder type matches the view type that
        // getItemViewType gave that position.
        when (holder) {
            is ReviewViewHolder -> bindRating(holder, items[position] as RatingItemData)
            is EvaluationViewHolder -> bindEvaluation(holder, items[position] as Rates)
        }
    }

    private fun bindRating(holder: ReviewViewHolder, rating: RatingItemData) {
        holder.nameText.text = rating.reviewer.name.name
        holder.imageView.loadImageWithStroke(context, R.drawable.ic_default_profile_image, rating.reviewer.image.m, R.drawable.ic_loading_image_round)
        // With a day as the minimum resolution, the age reads in whole days rather than in hours
        // or minutes.
        holder.daysAgoText.text = DateUtils.getRelativeTimeSpanString(
            rating.createdAt.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS
        )
        // A blocked rating hides its text and rate until the user rates that service.
        val blocked = rating.additional?.blocked
        // A missing additional or blocked part counts as not blocked. Returning early leaves the
        // hidden rating layout unbound.
        if (blocked?.enabled == true) {
            UiUtils.hideView(holder.ratingLayout)
            UiUtils.showView(holder.blockedLayout)
            holder.rateServiceButton.setText(R.string.rate_service)
            holder.rateServiceButton.setSafeOnClickListener(BlockedContractAction(this, blocked))
            return
        }
        // Both layouts are set on every bind because a recycled holder may still show the other
        // state.
        UiUtils.hideView(holder.blockedLayout)
        UiUtils.showView(holder.ratingLayout)
        val rate = rating.rate
        // A null rate hides the rate badge instead of showing a default value.
        if (rate != null) {
            holder.reviewRateText.text = rate.formatFloat(1)
            UiUtils.showView(holder.reviewRateLayout)
        } else {
            UiUtils.hideView(holder.reviewRateLayout)
        }
        val text = rating.text.orEmpty()
        // Texts longer than the truncated form (204 characters) start collapsed with a see-more
        // toggle; a rating with details always offers the toggle, which opens them.
        if (text.length > 204) {
            holder.setTruncatedText(text)
        } else {
            holder.ratingText.text = text
            // Rows shown in full set the default toggle label, so a reused holder starts from that
            // label.
            holder.seeMoreText.setText(R.string.see_more)
        }
        if (text.length > 204 || rating.additional?.viewDetails?.enabled == true) {
            UiUtils.showView(holder.seeMoreText)
            // The listener gets the rating, this adapter and the holder, so it can act on this
            // row.
            holder.seeMoreText.setOnClickListener(RatingClickListener(rating, this, holder, 0))
        } else {
            UiUtils.hideView(holder.seeMoreText)
        }
    }

    private fun bindEvaluation(holder: EvaluationViewHolder, rates: Rates) {
        // A missing average or count shows as zero. The count arrives as a float and is rounded,
        // so 12.0 reads as "12".
        holder.averageText.text = (rates.final ?: 0f).formatFloat(1)
        holder.numRatingsText.text = (rates.quantity ?: 0f).roundToInt().toString()
        // Each aspect row hides itself when its rate is null, so the card shows only the aspects
        // this item carries.
        holder.apply {
            bindAspect(serviceLayout, serviceText, serviceProgress, rates.main)
            bindAspect(punctualityLayout, punctualityText, punctualityProgress, rates.timeliness)
            bindAspect(communicationLayout, communicationText, communicationProgress, rates.communication)
            bindAspect(kindnessLayout, kindnessText, kindnessProgress, rates.kindness)
            bindAspect(materialsLayout, materialsText, materialsProgress, rates.materials)
            bindAspect(qualityLayout, qualityText, qualityProgress, rates.quality)
            bindAspect(professionalismLayout, professionalismText, professionalismProgress, rates.professionality)
            bindAspect(timeLayout, timeText, timeProgress, rates.timeBooked)
            bindAspect(comfortLayout, comfortText, comfortProgress, rates.comfort)
        }
    }

    /** An aspect without a rate hides its row; a rate fills its bar out of 5. */
    private fun bindAspect(layout: ConstraintLayout, text: TextView, progress: ProgressBar, rate: Float?) {
        if (rate == null) {
            UiUtils.hideView(layout)
            return
        }
        UiUtils.showView(layout)
        text.text = rate.formatFloat(1)
        progress.max = 100
        // Scales a 0 to 5 rate onto the 0 to 100 bar: 4.3 × 20 = 86.
        progress.progress = (rate * 20).roundToInt()
    }

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; they only need to be
     * distinct.
     */
    companion object {
        const val RATING = 0
        const val TITLE = 1
        const val EVALUATION = 2
    }
}
