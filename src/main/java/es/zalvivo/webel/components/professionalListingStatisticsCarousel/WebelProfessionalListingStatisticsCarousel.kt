package es.zalvivo.webel.components.professionalListingStatisticsCarousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.bindings.ComponentProfessionalListingStatisticsCarouselBinding
import app.model.ProfileSection
import app.rendering.ListingLevelModel

/**
 * A professional's statistics in a horizontal list: top profile, level, reviews, services,
 * repeating clients and verification. The owner fills [items] and notifies the list's adapter.
 * Tapping the reviews, top profile, verified or level entry calls its listener; the other entries
 * do nothing.
 */
class WebelProfessionalListingStatisticsCarousel(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding = ComponentProfessionalListingStatisticsCarouselBinding.inflate(LayoutInflater.from(context), this, true)
    val items = ArrayList<ListingLevelModel>()
    private var onRatingsClickListener: (() -> Unit)? = null
    private var onTopClickListener: (() -> Unit)? = null
    private var onVerifiedClickListener: (() -> Unit)? = null
    private var onLevelClickListener: (() -> Unit)? = null

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The listeners are read when an entry is tapped, so they can be set after this.
        binding.recyclerView.adapter = StatisticsAdapter(items) { section ->
            when (section) {
                ProfileSection.REVIEWS -> onRatingsClickListener?.invoke()
                ProfileSection.TOP_PROFILE -> onTopClickListener?.invoke()
                ProfileSection.VERIFIED -> onVerifiedClickListener?.invoke()
                ProfileSection.LEVEL -> onLevelClickListener?.invoke()
                else -> Unit
            }
        }
    }

    fun setOnRatingsClickListener(onClickCallback: () -> Unit) {
        onRatingsClickListener = onClickCallback
    }

    fun setOnTopClickListener(onClickCallback: () -> Unit) {
        onTopClickListener = onClickCallback
    }

    fun setOnVerifiedClickListener(onClickCallback: () -> Unit) {
        onVerifiedClickListener = onClickCallback
    }

    fun setOnLevelClickListener(onClickCallback: () -> Unit) {
        onLevelClickListener = onClickCallback
    }
}
