/*
 * Shows Category items as square cards of two kinds: plain category cards and "see more" cards,
 * chosen by whether showMoreCategoriesClient is set. getItemViewType picks the kind, and
 * onCreateViewHolder wraps the same inflated card in a CategoryViewHolder or a ShowMoreViewHolder.
 * onBindViewHolder then sizes, styles and fades in the card. Each holder keeps a reference to this
 * adapter, and binding reads cardSize, context and the click callbacks through it.
 */
package app.category

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.category.Category
import com.google.firebase.messaging.ThreeViewBinding
import kotlin.math.roundToInt as toRoundedInt
import app.model.ImageUtils.loadImageWithSize
import app.model.ImageUtils.loadImageWithFallback
import androidx.core.content.ContextCompat as ContextResources
import app.dimens.setDefaultTouchListener as applyStyle
import app.dimens.makeInvisible
import app.dimens.setOnSafeClick as setOnClick
import app.dimens.setSize
import app.dimens.show
import app.dimens.dpToPx as toPx
import app.recycler.BaseListAdapter

/**
 * Adapter for categories.
 */
class CategoryAdapter(
    private val context: Context,
) : BaseListAdapter() {
    /**
     * Receives the tapped category; while null, taps on category cards do nothing.
     */
    var onCategoryClick: ((category: Category) -> Unit)? = null
    /**
     * Receives the see-more item bound to the card; while null, taps are ignored.
     */
    var onSeeMoreClick: ((category: Category) -> Unit)? = null
    /**
     * Every card edge is this value divided by 3.7; it is read at bind time, so a change reaches
     * only cards bound afterwards.
     */
    var cardSize = 100

    /**
     * Any non-null showMoreCategoriesClient, true or false, gives type 1; only null gives type 0.
     * Each item must be a Category or the cast throws.
     */
    override fun getItemViewType(position: Int): Int {
        val category = items[position] as Category
        return if (category.showMoreCategoriesClient != null) {
            1
        } else {
            0
        }
    }

    /**
     * Both branches inflate the same card layout; the view type only picks the holder class, so
     * RecyclerView recycles the two kinds in separate pools.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            CategoryViewHolder(
                this,
                ThreeViewBinding.inflateCategoryCard(
                    inflater,
                    parent,
                    false,
                ),
            )
        } else {
            ShowMoreViewHolder(
                this,
                ThreeViewBinding.inflateCategoryCard(
                    inflater,
                    parent,
                    false,
                ),
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (getItemViewType(position)) {
            0 -> {
                holder as CategoryViewHolder
                val category = items[position] as Category
                with(holder.adapter) {
                    // For example, a cardSize of 100 gives 100 / 3.7 ≈ 27.03, rounded to 27.
                    val cardHeight = (cardSize / 3.7).toRoundedInt()
                    val padding = category.sizePaddingCategoryDivider
                    with(holder.clParent) {
                        if (padding != null) {
                            // A divider item shrinks to cardHeight divided by its padding and is
                            // invisible, keeping its place; a padding of 0 would make this division throw.
                            val newSize = cardHeight / padding.toInt()
                            // For example, a cardHeight of 27 with a padding of 3 gives a 9 by 9
                            // spacer; integer division drops any remainder.
                            this.setSize(newSize, newSize)
                            this.makeInvisible()
                        } else {
                            // Holders are recycled, so one that last showed an invisible divider
                            // must be made visible and resized again here.
                            this.show()
                            this.setSize(cardHeight, cardHeight)
                            this.applyStyle(0.2f)
                            // The default home-category drawable is passed with category.icon, and
                            // the image is sized to the card edge minus 40 dp converted to pixels.
                            holder.ivImage.loadImageWithSize(
                                R.drawable.ic_default_home_category,
                                category.icon,
                                height = cardHeight - 40.toPx(),
                                width = cardHeight - 40.toPx(),
                            )
                            holder.txtName.text = category.shortName
                            // The item is looked up at click time through bindingAdapterPosition,
                            // so the callback gets the current item after list changes; -1 means
                            // the holder has no position and the call is skipped.
                            this.setOnClick {
                                if (holder.bindingAdapterPosition != -1) {
                                    holder.adapter.onCategoryClick?.invoke(
                                        holder.adapter.items[holder.bindingAdapterPosition] as Category,
                                    )
                                }
                            }
                            // A new fade from transparent to opaque runs on every bind, so cards
                            // fade in again when scrolled back into view.
                            val a: Animation =
                                AlphaAnimation(0.0f, 1.0f)
                            a.setDuration(FADE_ANIM_DURATION_MILLIS)
                            this.startAnimation(a)
                        }
                    }
                }
            }
            else -> {
                holder as ShowMoreViewHolder
                val category = items[position] as Category
                with(holder.clParent) {
                    with(layoutParams) {
                        // This uses the same rounding as the category card, so a cardSize of 100
                        // gives 27 for both width and height.
                        width = (holder.adapter.cardSize / 3.7).toRoundedInt()
                        height = (holder.adapter.cardSize / 3.7).toRoundedInt()
                        // Assigning the params back to the card makes the new width and height
                        // take effect, because View.setLayoutParams requests a new layout.
                        layoutParams = this
                    }
                    applyStyle(0.2f)
                    cardElevation = 4.0f
                    val name = category.shortName
                    holder.txtName.text = name
                    // True selects white text on the client_80 background; false, the only other
                    // value that reaches this type, selects professional colours.
                    if (category.showMoreCategoriesClient == true) {
                        holder.ivImage.loadImageWithFallback(
                            R.drawable.ic_see_more_categories_white,
                            R.drawable.ic_see_more_categories_white,
                        )
                        holder.txtName.setTextColor(
                            ContextResources.getColor(holder.adapter.context, R.color.white),
                        )
                        this.setCardBackgroundColor(
                            ContextResources.getColor(holder.adapter.context, R.color.client_80),
                        )
                    } else {
                        holder.ivImage.loadImageWithFallback(
                            R.drawable.ic_see_more_categories_professional,
                            R.drawable.ic_see_more_categories_professional,
                        )
                        holder.txtName.setTextColor(
                            ContextResources.getColor(holder.adapter.context, R.color.professional_100),
                        )
                        this.setCardBackgroundColor(
                            ContextResources.getColor(holder.adapter.context, R.color.professional_20),
                        )
                    }
                    // Unlike the category card, this captures the category at bind time, so the
                    // callback receives the item as it was when the card was bound.
                    this.setOnClick {
                        holder.adapter.onSeeMoreClick?.invoke(category)
                    }
                    val a: Animation = AlphaAnimation(0.0f, 1.0f)
                    a.duration = FADE_ANIM_DURATION_MILLIS
                    this.startAnimation(a)
                }
            }
        }
    }

    /**
     * Counts every entry in items, divider entries included.
     */
    override fun getItemCount() = items.size
}

/**
 * Fade-in length shared by both card kinds.
 */
private const val FADE_ANIM_DURATION_MILLIS = 500L
