/*
 * Backs a RecyclerView in one of three fixed modes chosen by which constructor runs: gallery
 * thumbnails, listing carousel cards or editable schedule rows. The mode stored in viewMode drives
 * getItemViewType, onCreateViewHolder and onBindViewHolder, so all three must agree on the item
 * class held in items for that mode. In gallery mode, view types split thumbnails from a trailing
 * "see more" tile. In schedule mode, each row's fields and delete button are wired to
 * ScheduleClickListener with the adapter and holder.
 */
package app.professional.gallery

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ListingCarouselItemBinding
import app.bindings.TextItemBinding
import app.carousel.CarouselItemHolder
import app.dimens.dpToPx
import app.dimens.hide
import app.dimens.setMargins
import app.dimens.setOnSafeClickListener
import app.model.ImageUtils.loadImageWithSize
import app.util.AppUtils.formatDurationHHMM
import compat.ColorUtils
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.ImageSet
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.listing.Listing
import helpers.PreferencesHelper
import io.sentry.CardImageBinding
import databinding.HomeDirectionBinding
import schedule.ScheduleClickListener
import schedule.ScheduleViewHolder
import views.ViewLookup

class MixedItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: gallery images, 1: listings, 2: schedules
    private val viewMode: Int
    /**
     * Holds the caller's list itself, so the caller's changes show up here only after a notify
     * call on this adapter.
     */
    val items: List<Any?>
    /**
     * Only the listings constructor sets this; the other modes leave it null.
     */
    var context: Any? = null
    /**
     * The JVM setter is renamed so it does not clash with the explicit setOnItemClick method
     * below.
     */
    @set:JvmName("setOnItemClickValue")
    var onItemClick: ((Any?) -> Unit)? = null
    /** Told by the owner after it removed rows, so it can refill an emptied list. */
    var onItemsChanged: (() -> Unit)? = null

    /**
     * Gallery mode; each element must be an ImageSet because binding casts to it.
     */
    constructor(images: ArrayList<ImageSet>) : super() {
        viewMode = 0
        this.items = images
    }

    /**
     * Schedule mode; the Int argument is not read.
     */
    constructor(schedules: ArrayList<Schedule>, unUsed: Int) : super() {
        viewMode = 2
        this.items = schedules
    }

    /**
     * Listing mode, the only one that stores a context.
     */
    constructor(context: Context, listings: ArrayList<Listing>) : super() {
        viewMode = 1
        this.context = context
        this.items = listings
    }

    fun setOnItemClick(onItemClick: ((Any?) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    /**
     * The type returned here is what onCreateViewHolder receives as viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewMode) {
            0 -> {
                // A "see more" entry gives type 0 and an ordinary image gives 1, which picks the
                // layout below.
                val next = items[position] as ImageSet
                if (!next.seeMore) 1 else 0
            }
            // every listing gets its own view type
            1 -> position
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewMode) {
            0 -> {
                // Type 0 is the "see more" tile; every other type falls through to the thumbnail
                // card.
                if (viewType == 0) {
                    val view = PreferencesHelper.inflate(parent, R.layout.item_gallery_see_more, parent, false)
                    val layout = view as ConstraintLayout
                    // A missing child makes inflation fail at once with the resource name, rather
                    // than failing later during binding.
                    val textView = ViewLookup.findChildViewById(view, R.id.textView153) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.textView153)
                        )
                    return ActionViewHolder(this, TextItemBinding(layout, layout, textView, 4))
                }
                val view = PreferencesHelper.inflate(parent, R.layout.item_image_small, parent, false)
                val imageView = ViewLookup.findChildViewById(view, R.id.ivImage) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ivImage)
                    )
                val card = view as MaterialCardView
                return SelectableViewHolder(this, CardImageBinding(28, card, imageView))
            }
            1 -> {
                val binding = ListingCarouselItemBinding.createListingCarouselItem(LayoutInflater.from(parent.context), parent)
                return CarouselItemHolder(this, binding)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_schedule, parent, false)
                val layout = view as ConstraintLayout
                // Records which view is being looked up next, so the exception names the first
                // missing one; for example, if ivDelete and txtSince are found but txtUntil is
                // null, the message names txtUntil.
                var missingId = R.id.ivDelete
                val ivDelete = ViewLookup.findChildViewById(view, R.id.ivDelete) as ImageView?
                if (ivDelete != null) {
                    missingId = R.id.txtSince
                    val txtSince = ViewLookup.findChildViewById(view, R.id.txtSince) as EditText?
                    if (txtSince != null) {
                        missingId = R.id.txtUntil
                        val txtUntil = ViewLookup.findChildViewById(view, R.id.txtUntil) as EditText?
                        if (txtUntil != null) {
                            missingId = R.id.view18
                            val divider = ViewLookup.findChildViewById<View>(view, R.id.view18)
                            if (divider != null) {
                                val scheduleBinding =
                                    HomeDirectionBinding(layout, layout, ivDelete, txtSince, txtUntil, divider, 22)
                                return ScheduleViewHolder(scheduleBinding)
                            }
                        }
                    }
                }
                // Reached only when one of the four lookups returned null.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewMode) {
            0 -> {
                // Recomputes the type so the cast below matches the holder made for this position.
                if (getItemViewType(position) == 0) {
                    val actionViewHolder = holder as ActionViewHolder
                } else {
                    val selectableViewHolder = holder as SelectableViewHolder
                    val imageSet = items[position] as ImageSet
                    selectableViewHolder.imageView.setClipToOutline(true)
                    // Loads the small rendition (imageSet.s), with the same square drawable passed
                    // as both the first and last argument.
                    selectableViewHolder.imageView.loadImageWithSize(
                        R.drawable.ic_loading_image_square,
                        imageSet.s,
                        R.drawable.ic_loading_image_square
                    )
                }
            }
            1 -> {
                val carouselHolder = holder as CarouselItemHolder
                val listing = items[position] as Listing
                // Hidden on every bind, so recycled holders never show the share icon in this
                // carousel.
                carouselHolder.shareImage.hide()
                carouselHolder.card.setMargins(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6))
                carouselHolder.image.setClipToOutline(true)
                // The category may be missing; then a null icon and a null name are passed on, so
                // the image and label rely on the drawable arguments and an empty text.
                val category = CategorySingleton.searchCategoryFromId(listing.categoryId)
                carouselHolder.image.loadImageWithSize(
                    R.drawable.ic_default_home_category,
                    category?.icon,
                    R.drawable.ic_loading_image_round
                )
                val labelCategory = carouselHolder.name
                labelCategory.setText(category?.shortName)
                val adapter = carouselHolder.itemView
                labelCategory.setTextColor(ColorUtils.getColor(adapter.context, R.color.greyscale_140))
                carouselHolder.levelLayout.background = null
                val card = carouselHolder.card
                // Selected cards get a wider stroke (8 against 4) and a tinted background; the
                // else branch resets both, which recycled holders need.
                if (listing.isSelected) {
                    card.setStrokeColor(Color.parseColor("#415EDD"))
                    card.setStrokeWidth(8)
                    carouselHolder.backgroundLayout.setBackgroundColor(
                        ColorUtils.getColor(adapter.context, R.color.professional_20)
                    )
                } else {
                    card.setStrokeColor(ColorUtils.getColor(adapter.context, R.color.greyscale_60))
                    card.setStrokeWidth(4)
                    carouselHolder.backgroundLayout.setBackgroundColor(
                        ColorUtils.getColor(adapter.context, R.color.white)
                    )
                }
            }
            else -> {
                val scheduleHolder = holder as ScheduleViewHolder
                // Guards the index below against an empty list.
                if (items.isNotEmpty()) {
                    val schedule = items[position] as Schedule
                    val ivDelete = scheduleHolder.deleteButton
                    // With exactly one schedule the delete button is gone, so a single row offers
                    // no delete control.
                    ivDelete.visibility = if (items.size != 1) View.VISIBLE else View.GONE
                    val txtUntil = scheduleHolder.untilInput
                    val txtSince = scheduleHolder.sinceInput
                    // -1 in either bound marks an unset time; then both fields are cleared, even
                    // if the other bound is set.
                    if (schedule.startMinutes != -1 && schedule.endMinutes != -1) {
                        txtSince.setText(formatDurationHHMM(schedule.startMinutes))
                        txtUntil.setText(formatDurationHHMM(schedule.endMinutes))
                    } else {
                        txtSince.setText("")
                        txtUntil.setText("")
                    }
                    // A new listener is made on each bind; the last argument tells the since field
                    // (0), the until field (1) and the delete button (2) apart.
                    txtSince.setOnSafeClickListener(ScheduleClickListener(this, scheduleHolder, 0))
                    txtUntil.setOnSafeClickListener(ScheduleClickListener(this, scheduleHolder, 1))
                    ivDelete.setOnSafeClickListener(ScheduleClickListener(this, scheduleHolder, 2))
                }
            }
        }
    }
}
