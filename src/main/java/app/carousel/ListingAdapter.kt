/*
 * Feeds a RecyclerView in one of two forms chosen by mode. Mode 0 shows Listing cards, and a
 * listing flagged isAddNew becomes an add card. Any other mode shows Address rows plus one extra
 * trailing row. getItemCount, getItemViewType and onCreateViewHolder must agree on that extra
 * position: only the non-zero mode counts it, and it maps to view type 1. Holders report taps
 * through three nullable callback fields set by the host. onItemClick receives a listing id string
 * in mode 0, and the Address object itself from handleAddressClick.
 */
package app.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ListingCarouselItemBinding
import app.bindings.TextItemBinding
import compat.ColorUtils
import app.dimens.dpToPx
import app.dimens.hide
import app.dimens.show
import app.bindings.AddEventBinding
import helpers.PreferencesHelper
import app.bindings.ItemAddListingCarouselBinding
import app.model.UserStatus
import app.model.ImageUtils.loadImageWithSize
import app.municipality.MunicipalityRowHolder
import app.municipality.MunicipalityViewHolder
import app.util.StringManagerProvider
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelRadioButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.listing.Listing

/**
 * items holds Listing values in mode 0 and Address values otherwise; the casts below throw
 * ClassCastException if a value of the other kind is present.
 */
class ListingAdapter (
    private val mode: Int,
    private val context: Context,
    val items: ArrayList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ListingHolder card taps call this with a listing id; handleAddressClick calls it with the
     * tapped Address.
     */
    var onItemClick: ((Any) -> Unit)? = null
    /**
     * Called by AddListingHolder when the add card is tapped; while it is null, those taps do
     * nothing.
     */
    var onAddClick: (() -> Unit)? = null
    /**
     * ListingHolder's share button calls this through ItemClickListener kind 1, passing the
     * listing id.
     */
    var onAddressSelected: ((Any) -> Unit)? = null

    /**
     * Example: three addresses in the non-zero mode give a count of 4, and position 3 is the
     * trailing row. Three listings in mode 0 give 3, because an add card is itself one of the
     * items.
     */
    override fun getItemCount(): Int {
        return when(mode) {
            0 ->  items.size
            else ->  items.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Outside mode 0 only the last position (equal to items.size) maps to the add button type 1
        // and every address row shares type 0.
        return when(mode) {
            // In mode 0 the add card is a real list element, so its position is wherever the
            // caller put it in items.
            0 ->
                if ((items[position] as Listing).isAddNew) 1 else 0
            else -> if (position == items.size) 1 else 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(mode) {
            0 -> {
                // The type is worked out again so the bind path matches the holder class that
                // onCreateViewHolder built for this position.
                val viewType = getItemViewType(position)
                // Both the type and the holder class are checked, so any other holder falls
                // through to the ListingHolder test instead of being cast.
                if (viewType == 1 && holder is AddListingHolder) {
                    // The add-new card has nothing to bind
                } else if (holder is ListingHolder) {
                    val listing = items[position] as Listing
                    // Only ENABLED and SUSPENDED listings keep the share button. Both branches set
                    // visibility because a recycled holder may still hold the last listing's
                    // state.
                    if (listing.status != UserStatus.ENABLED && listing.status != UserStatus.SUSPENDED) {
                        holder.shareButton.visibility = View.GONE
                    } else {
                        holder.shareButton.visibility = View.VISIBLE
                    }
                    holder.image.clipToOutline = true
                    // A category missing from CategorySingleton gives a null icon, which is passed
                    // on to loadImageWithSize unchanged.
                    val icon = CategorySingleton.searchCategoryFromId(listing.categoryId)?.icon
                    holder.image.loadImageWithSize(
                        R.drawable.ic_default_home_category,
                        icon,
                        R.drawable.ic_loading_image_round
                    )
                    val badge = listing.badge
                    // badge is turned into a drawable resource id with toInt. A null badge, or a
                    // lookup that returns null, clears the start drawable below.
                    val badgeIcon = if (badge != null) ColorUtils.getDrawable(context, badge.toInt()) else null
                    if (badgeIcon != null) {
                        // setCompoundDrawables uses the drawable's bounds as set, so the badge is
                        // sized to a 16dp square first.
                        badgeIcon.setBounds(0, 0, 16.dpToPx(), 16.dpToPx())
                        holder.name.setCompoundDrawables(badgeIcon, null, null, null)
                    } else {
                        // The start drawable is cleared so a recycled card does not keep the
                        // previous listing's badge.
                        holder.name.setCompoundDrawables(null, null, null, null)
                    }
                    holder.name.text = StringManagerProvider.getInstance().getString(listing.badgeText)
                    holder.name.setTextColor(ColorUtils.getColor(context, listing.textColor))
                    holder.levelLayout.background = ColorUtils.getDrawable(context, listing.background)
                    // Every listing card gets the same greyscale_60 stroke, 4 pixels wide,
                    // whatever its status.
                    val color = ColorUtils.getColor(context, R.color.greyscale_60)
                    holder.card.setStrokeColor(color)
                    holder.card.strokeWidth = 4
                }
            }
            else -> {
                // Positions below items.size are addresses; the trailing position has no data of
                // its own.
                if(position != items.size) {
                    // This cast throws ClassCastException if an address position was given any
                    // other holder type.
                    holder as MunicipalityRowHolder
                    val data: Address = items[position] as Address
                    // A null isInsideProfArea counts as inside, so the row stays enabled and
                    // clickable; only an explicit false disables it.
                    holder.radioButton.isEnabled = data.isInsideProfArea ?: true
                    holder.radioButton.isClickable = data.isInsideProfArea ?: true
                    holder.itemView.rootView.isEnabled = data.isInsideProfArea ?: true
                    holder.itemView.rootView.isClickable = data.isInsideProfArea ?: true
                    // Example: false dims street, address and radio button to 0.5 alpha. True or
                    // null sets them back to 1.0, which recycled rows need.
                    if (data.isInsideProfArea == false) {
                        holder.streetText.setAlpha(0.5f)
                        holder.addressText.setAlpha(0.5f)
                        holder.radioButton.setAlpha(0.5f)
                    } else {
                        holder.streetText.setAlpha(1.0f)
                        holder.addressText.setAlpha(1.0f)
                        holder.radioButton.setAlpha(1.0f)
                    }
                    // The radio button shows the address's favorite flag.
                    holder.radioButton.isChecked = data.favorite
                    holder.streetText.text = data.formatStreet
                    // The lambda returns Unit, so the elvis hide runs only when formatZipCodeCity
                    // is null.
                    data.formatZipCodeCity?.let {
                        holder.addressText.show()
                        holder.addressText.text = it
                    } ?: holder.addressText.hide()
                    holder.enableText.apply {
                        // Null hides the availability label. True shows R.string.available in
                        // green_traffic_lights, and false shows R.string.not_work_this_direction
                        // in warning_140.
                        data.isInsideProfArea?.let {
                            show()
                            if(it){
                                PreferencesHelper.setTextRes(R.string.available, this)
                                setTextColor(ColorUtils.getColor(context, R.color.green_traffic_lights))
                            } else {
                                PreferencesHelper.setTextRes(R.string.not_work_this_direction, this)
                                setTextColor(ColorUtils.getColor(context, R.color.warning_140))
                            }
                        } ?: hide()
                    }
                } else {
                    // The trailing row binds nothing; the cast only asserts its holder type.
                    holder as MunicipalityViewHolder
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(mode) {
            0 -> {
                if (viewType == 1) {
                    // The add card is inflated by hand and each required child is looked up by id.
                    // missingId holds the id being checked, so the exception names the first one
                    // that is absent.
                    val view = PreferencesHelper.inflateLayout(parent, R.layout.item_add_listing_carousel, parent, false)
                    var missingId = R.id.clItem
                    val clItem = ViewFinder.findChildViewById(view, R.id.clItem) as CardView?
                    if (clItem != null) {
                        missingId = R.id.ivPhoto10
                        val ivPhoto = ViewFinder.findChildViewById(view, R.id.ivPhoto10) as ImageView?
                        if (ivPhoto != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type throws ClassCastException.
                            val layout = view as ConstraintLayout
                            return AddListingHolder(this, ItemAddListingCarouselBinding(layout, clItem, ivPhoto, 26))
                        }
                    }
                    // Reached only when clItem or ivPhoto was not found.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                } else {
                    // Regular listing cards are built by the binding's own factory instead of by
                    // hand lookup.
                    ListingHolder(this, ListingCarouselItemBinding.createListingCarouselItem(LayoutInflater.from(parent.context), parent))
                }
            }
            else -> {
                // Matches getItemViewType: view type 1 is the trailing add
                // button, any other is an address row.
                if(viewType != 1) {
                    // Seven children are looked up in a fixed order: clEdit, ivEdit, radioButton,
                    // txtAddText, txtEnable, txtStreet, vBottom. The first null ends the chain.
                    val view = PreferencesHelper.inflateLayout(parent, R.layout.item_address_search, parent, false)
                    var missingId = R.id.clEdit
                    val clEdit = ViewFinder.findChildViewById(view, R.id.clEdit) as ConstraintLayout?
                    if (clEdit != null) {
                        val layout = view as ConstraintLayout
                        missingId = R.id.ivEdit
                        val ivEdit = ViewFinder.findChildViewById(view, R.id.ivEdit) as ImageView?
                        if (ivEdit != null) {
                            missingId = R.id.radioButton
                            val radioButton = ViewFinder.findChildViewById(view, R.id.radioButton) as WebelRadioButton?
                            if (radioButton != null) {
                                missingId = R.id.txtAddText
                                val txtAddText = ViewFinder.findChildViewById(view, R.id.txtAddText) as TextView?
                                if (txtAddText != null) {
                                    missingId = R.id.txtEnable
                                    val txtEnable = ViewFinder.findChildViewById(view, R.id.txtEnable) as TextView?
                                    if (txtEnable != null) {
                                        missingId = R.id.txtStreet
                                        val txtStreet = ViewFinder.findChildViewById(view, R.id.txtStreet) as TextView?
                                        if (txtStreet != null) {
                                            missingId = R.id.vBottom
                                            val vBottom =
                                                ViewFinder.findChildViewById(view, R.id.vBottom) as WebelSeparatorView?
                                            if (vBottom != null) {
                                                // The inflated root fills two parameters of
                                                // AddEventBinding, both as layout.
                                                return MunicipalityRowHolder(
                                                    this,
                                                    AddEventBinding(
                                                        layout, clEdit, layout, ivEdit, radioButton,
                                                        txtAddText, txtEnable, txtStreet, vBottom, 23
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Example: if every earlier child exists but txtStreet does not, the message
                    // carries the resource name of R.id.txtStreet.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                } else {
                    // The trailing row of the non-zero mode uses a plain text item binding.
                    MunicipalityViewHolder(
                        this,
                        TextItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Inside adapter.apply, bindingAdapterPosition resolves to this holder, while onItemClick
         * and items resolve to the adapter. A tap at NO_POSITION is dropped. The whole item at
         * that position is passed, not an id.
         */
        internal fun MunicipalityRowHolder.handleAddressClick(adapter: ListingAdapter) {
            adapter.apply {
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                    onItemClick?.invoke(items[it])
                }
            }
        }
    }

}
