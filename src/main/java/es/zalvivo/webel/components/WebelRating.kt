package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.bindings.ComponentWebelRatingBinding
import app.dimens.UiUtils
import app.ui2.RatingCallbackAction
import app.review.ui.RatingsAdapter
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.reviews.Rates
import es.zalvivo.webel.models.internal.reviews.RatingItemData
import helpers.PreferencesHelper
import kotlin.math.roundToInt

/**
 * Componente que muestra las valoraciones de un usuario o anuncio: la media, sus estrellas y la
 * lista de valoraciones, que se carga por páginas cuando se le da userId o listingId.
 */
class WebelRating : ConstraintLayout {

    val binding = ComponentWebelRatingBinding.inflate(LayoutInflater.from(context), this)

    var userId: String? = null
    var listingId: String? = null

    /** Token of the next page; null once the last page has been loaded. */
    var nextPageToken: String? = null

    /** Set once, from the first page loaded or by setRatings. */
    var summary: Rates? = null

    private val ratings = ArrayList<RatingItemData>()

    /** Receives the rating id of a row whose details are opened. */
    var onTextCallback: ((String) -> Unit)? = null

    /** Receives the contract id of a blocked row that asks to rate the service. */
    var onSecondTextCallback: ((String) -> Unit)? = null

    /** Called by the see-all link. */
    var onClickCallback: (() -> Unit)? = null

    /** Called when the first page has been loaded. */
    var onSummaryLoaded: (() -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        binding.ratingStars.isEnabled = false
        PreferencesHelper.setTextRes(R.string.see_more, binding.txtSeeAll)
        UiUtils.hideView(binding.txtSeeAll)
        UiUtils.setOnSafeClickListener(binding.txtSeeAll) { RatingCallbackAction(this, 1).invoke() }
        binding.ratingsList.forwardEnabled = false
        binding.ratingsList.onLoadMore = RatingCallbackAction(this, 0)
        // The rows pass their clicks on to the callbacks set on this view, read at click time.
        binding.ratingsList.setAdapter(RatingsAdapter(context).apply {
            onSeeMoreClick = { onTextCallback?.invoke(it) }
            onBlockedClick = { onSecondTextCallback?.invoke(it) }
        })
        // A list without a layout manager lays out no row.
        binding.ratingsList.setRecyclerLayoutManager(LinearLayoutManager(context))
    }

    /**
     * Loads the next page of ratings of userId / listingId (the first page when nextPageToken is
     * null).
     */
    fun loadRatings() {
        binding.ratingsList.setLoading(true)
        RatingCallbackAction(this, 0).invoke()
    }

    /** Shows the summary's final rate, as a number and as stars. */
    fun refreshSummary() {
        val rate = summary?.final ?: 0f
        binding.txtAverage.text = String.format("%.1f", rate)
        binding.ratingStars.rate = rate.roundToInt()
    }

    fun setLoadingVisible(visible: Boolean) {
        if (visible) UiUtils.showView(binding.ratingsList) else UiUtils.hideView(binding.ratingsList)
    }

    /** Adds a loaded page to the list; more pages are asked for while a next page token exists. */
    fun setRatings(ratings: ArrayList<RatingItemData>) {
        this.ratings.addAll(ratings)
        binding.ratingsList.forwardEnabled = nextPageToken != null
        binding.ratingsList.getNullableAdapter()?.setData(ratings)
    }

    /** The ratings given with a listing: its summary, the first ratings and whether there are more. */
    fun setRatings(summary: Rates, detail: ArrayList<RatingItemData>, loadMore: Boolean) {
        this.summary = summary
        this.ratings.clear()
        binding.ratingsList.getNullableAdapter()?.let { binding.ratingsList.refreshLoadingState() }
        setRatings(detail)
        if (loadMore) UiUtils.showView(binding.txtSeeAll) else UiUtils.hideView(binding.txtSeeAll)
    }

    /** Draws the data given with setRatings. */
    fun render() {
        refreshSummary()
        binding.ratingsList.setLoading(false)
        binding.ratingsList.hideVeil()
    }

    fun setOnSeeAllClickListener(listener: () -> Unit) {
        onClickCallback = listener
    }

    fun setOnSeeDetailsClickListener(listener: (String) -> Unit) {
        onTextCallback = listener
    }

    fun setOnRateServiceClickListener(listener: (String) -> Unit) {
        onSecondTextCallback = listener
    }

    fun setOnFinishLoadClickListener(listener: () -> Unit) {
        onSummaryLoaded = listener
    }
}
