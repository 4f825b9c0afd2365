/*
 * Feeds a profile screen's RecyclerView from a list of ProfileData rows, using each row's
 * profileDataType value as the view type. Title, version, listing carousel and header rows get
 * their own holders, and every other type becomes a tappable menu row. Holders call back into the
 * adapter's nullable function properties, so the owning screen assigns those lambdas, and a null
 * one turns that click into a no-op. The carousel and header read ListingCache, CategorySingleton
 * and UserSingleton on every bind, so notifying a change after those are updated redraws the rows
 * from current data.
 */
package app.profile.actions

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.bindings.ContactUsBinding
import app.bindings.HomeDirectionBinding
import app.bindings.ItemCarouselProfileBinding
import app.bindings.TextItemBinding
import app.bindings.WebelLevelProgressBarBinding
import app.dimens.hideView
import app.dimens.showView
import app.model.ProfileMenuItem
import es.zalvivo.webel.models.internal.guide.Guides
import app.storage.ListingCache
import app.util.StringManagerProvider

import es.zalvivo.webel.R
import es.zalvivo.webel.components.ProfileHeaderLayout
import es.zalvivo.webel.components.listingCarousell.WebelListingCarousel
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.ProfileData
import es.zalvivo.webel.models.internal.listing.Listing

/**
 * The profiles list is held as passed, not copied. Item count and view types come straight from
 * it, so the caller must notify the adapter after changing it.
 */
class ProfileAdapter(val context: Context, private val profiles: ArrayList<ProfileData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: ((Int) -> Unit)? = null
    var onListingClick: ((String) -> Unit)? = null
    var onShareClick: ((String) -> Unit)? = null
    var onImageClick: (() -> Unit)? = null
    var onAddItemClick: (() -> Unit)? = null
    var onCreateFirstClick: (() -> Unit)? = null
    var onSeeAllClick: (() -> Unit)? = null
    var onGuideClick: ((Guides.Guide) -> Unit)? = null
    var onVerifyClick: (() -> Unit)? = null
    var onActionClick: (() -> Unit)? = null
    var onHeaderAction: ((ProfileMenuItem) -> Unit)? = null
    var onHeaderClick: (() -> Unit)? = null
    var onAvatarClick: (() -> Unit)? = null
    var onRatingClick: (() -> Unit)? = null
    var onSeeAllListingsClick: (() -> Unit)? = null
    var onListingMoreClick: ((String) -> Unit)? = null
    /** Set while the profile is being reloaded, so the header row is not redrawn meanwhile. */
    var isUpdating: Boolean = false
    /** Set while the verification sent is waiting for its answer. */
    var isVerificationPending: Boolean = false
    /**
     * Defaults to true. The header row fills in its profile data and listeners only while this is
     * false, so a caller must clear it for the header to be drawn.
     */
    var headerLoaded: Boolean = true

    override fun getItemCount() = profiles.size
    /**
     * onCreateViewHolder and onBindViewHolder both switch on this value, so each row type must
     * reach the matching branch in both methods.
     */
    override fun getItemViewType(position: Int): Int = profiles[position].profileDataType.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ProfileMenuItem.TITLE.value -> {
                val itemBinding = HomeDirectionBinding.inflate(LayoutInflater.from(parent.context), parent)
                TitleViewHolder(itemBinding)
            }

            ProfileMenuItem.VERSION.value -> {
                val itemBinding =
                    TextItemBinding.inflateVersion(LayoutInflater.from(parent.context), parent)
                VersionViewHolder(itemBinding)
            }

            ProfileMenuItem.CAROUSEL.value -> {
                val itemBinding = ItemCarouselProfileBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ListingCarouselViewHolder(this, itemBinding)
            }

            ProfileMenuItem.INFO_HEADER.value -> {
                val itemBinding =
                    WebelLevelProgressBarBinding.inflate(LayoutInflater.from(parent.context), parent)
                ProfileHeaderViewHolder(this, itemBinding)
            }

            else -> {
                // Any type not matched above, including the BOOST_PROFILE row styled in
                // onBindViewHolder, gets the generic item_profile row.
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_profile, parent, false)
                val binding = ContactUsBinding.bind(view)
                ProfileItemViewHolder(this, binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ProfileMenuItem.TITLE.value -> {
                (holder as TitleViewHolder).title.text =
                    StringManagerProvider.getInstance().getString(profiles[position].text)
            }

            ProfileMenuItem.VERSION.value -> {
                with(holder as VersionViewHolder) {
                    val stringManager = StringManagerProvider.getInstance()
                    // The version line is formatted from constant name and code strings; nothing
                    // is read from the installed package at runtime.
                    version.text = stringManager.format(
                        stringManager.getString(R.string.version_number),
                        StringManagerVariables(versionName = "2.55.10", versionCode = "2055010")
                    )
                }
            }

            ProfileMenuItem.CAROUSEL.value -> {
                with((holder as ListingCarouselViewHolder).listings) {
                    // The carousel's list lives in the recycled holder, so it is emptied first;
                    // without this step a rebind would append the same listings a second time.
                    listings.clear()

                    val allListings = ListingCache.getAllListings(context)
                    // The empty state depends on all cached listings, while the carousel's
                    // contents come from the visible ones. If every cached listing is hidden, the
                    // carousel still shows, holding at most the add-new tile.
                    val shouldHideGuide = allListings.isNotEmpty()

                    binding.apply {
                        if (shouldHideGuide.not()) {
                            cvCreateFirstListing.showView()
                            txtSeeAll.hideView()
                            imageView61.showView()
                            rvImages.hideView()
                        } else {
                            cvCreateFirstListing.hideView()
                            txtSeeAll.showView()
                            rvImages.showView()

                            // A shallow clone of the visible listings is copied in. It is kept
                            // only when every element is a Listing; otherwise nothing is added at
                            // this step.
                            val listingsCopy = ListingCache.getVisibleListings(context).clone() as ArrayList<*>
                            // The copy is only used when every element is a Listing
                            @Suppress("UNCHECKED_CAST")
                            val copiedListings =
                                if (listingsCopy.all { it is Listing }) listingsCopy as ArrayList<Listing> else ArrayList()
                            listings.addAll(copiedListings)

                            val visibleListings = ListingCache.getVisibleListings(context)
                            val allowedListings = CategorySingleton.getVisibleChildCategoriesSize()
                            // An add-new tile is appended while fewer listings are visible than
                            // there are visible child categories. For example, 3 visible against 5
                            // categories gives 4 items, the last with isAddNew set, while 5
                            // against 5 adds no tile.
                            if (visibleListings.size < allowedListings) {
                                val lastElement = Listing()
                                lastElement.isAddNew = true
                                listings.add(lastElement)
                            }
                            // Because the content was rebuilt from scratch, the inner adapter is
                            // told the whole list changed and the strip is scrolled back to its
                            // first item.
                            adapter?.notifyDataSetChanged()
                            rvImages.scrollToPosition(0)

                        }

                        // The loading indicator is hidden and every listener is set again on each
                        // bind. Each listener reads the owning adapter's lambda only when clicked,
                        // so a callback assigned later still takes effect without a rebind.
                        showLoading(false)
                        setOnAddItemClickListener { holder.owner.onAddItemClick?.invoke() }
                        setOnItemClickListener { holder.owner.onListingClick?.invoke(it) }
                        setOnShareClickListener { holder.owner.onShareClick?.invoke(it) }
                        setOnCreateFirstClickListener { holder.owner.onCreateFirstClick?.invoke() }
                        setOnSeeAllClickListener { holder.owner.onSeeAllClick?.invoke() }
                    }
                }
            }

            ProfileMenuItem.INFO_HEADER.value -> {
                with(holder as ProfileHeaderViewHolder) {
                    // This whole block is skipped while headerLoaded is true, leaving whatever the
                    // header last showed.
                    if (owner.headerLoaded.not()) {
                        header.setProfile(
                            name = UserSingleton.user.name.getShortName(),
                            image = UserSingleton.user.professional.imageSet.m,
                            profilePhotoUrl = UserSingleton.user.professional.imageSet.original,
                            webelStatus = UserSingleton.user.verification.webel,
                            mangopayStatus = UserSingleton.user.verification.mangopay,
                            professionalType = UserSingleton.user.professional.type
                        )
                        header.setOnGuideClickListener { owner.onGuideClick?.invoke(it) }
                        header.setOnImageClickListener { owner.onImageClick?.invoke() }
                        header.setOnVerifyClickListener { owner.onVerifyClick?.invoke() }
                        // The guide is offered only when the cache holds no premium listings.
                        header.setHasGuide(ListingCache.hasPremiumListings(owner.context)
                            .not())
                    }
                }
            }

            else -> {
                with(holder as ProfileItemViewHolder) {
                    val item = profiles[position]
                    // Rows reaching this branch must carry an icon; a null icon throws
                    // NullPointerException here.
                    icon.setImageResource(item.icon!!)
                    title.text = StringManagerProvider.getInstance().getString(item.text)
                    // The badge and the arrow are mutually exclusive: a row with a badge hides its
                    // arrow.
                    badge.isVisible = item.hasBadge
                    arrow.isVisible = !item.hasBadge
                    // The background and arrow tint are reset on every bind because holders are
                    // recycled. Without this, a row reusing a former boost holder would keep its
                    // coloured background.
                    itemLayout.background = null
                    arrow.setColorFilter(
                        ContextCompat.getColor(adapter.context, R.color.greyscale_100),
                        PorterDuff.Mode.SRC_IN
                    )

                    if (item.profileDataType == ProfileMenuItem.BOOST_PROFILE) {
                        val color = R.color.text
                        // The boost row uses the yellow shape once the professional has completed
                        // contracts, and the blue shape otherwise. In both cases its arrow is
                        // tinted with the text colour.
                        val background =
                            if (UserSingleton.user.professional.hasCompletedContracts) R.drawable.shape_background_boost_profile_yellow else R.drawable.shape_background_boost_profile_blue
                        arrow.setColorFilter(ContextCompat.getColor(adapter.context, color), PorterDuff.Mode.SRC_IN)
                        itemLayout.background =
                            ContextCompat.getDrawable(adapter.context, background)
                    }
                }
            }
        }
    }
}
