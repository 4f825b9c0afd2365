/*
 * Binds one ListingData record, plus an optional countdown lead, to a reused RecyclerView card
 * that shows a profile, price, gallery, chips and a rating line. The constructor wires the card,
 * the gallery's see-more item and the action button to position-based callbacks once. bind then
 * resets and sets every view on each call, so leftovers from the holder's previous item are
 * overwritten. The favorite control shares one mutable boolean holder between a click listener and
 * an animation listener created for each bind, and setFavoriteState restyles the favorite card.
 */
package ui.listing

import android.content.Context
import app.model.ImageUtils.loadImageWithStroke
import app.model.ImageUtils.loadImage
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.badges.FormatFloat
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.bindings.ProfessionalLeadItemBinding
import compat.ColorUtils
import app.data.TextStyler
import app.dimens.UiUtils
import app.model.AccountType
import app.model.ImageUtils
import app.model.LoyaltyTier
import app.model.PricingType
import app.model.formatCentsTrimmed
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.galleryCarousel.WebelGallerySmall
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.ImageSet
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.user.LeadProfessional
import es.zalvivo.webel.models.internal.user.ListingData
import kotlin.jvm.internal.Ref

/**
 * Card click, gallery see-more and action button report the adapter position, while callback
 * receives the listing and a boolean and is exposed for code outside the binding methods.
 */
class ListingCardHolder(
    val context: Context,
    binding: ProfessionalLeadItemBinding,
    onCardClick: (Int) -> Unit,
    val callback: (ListingData?, Boolean) -> Unit,
    onActionClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    val profileImage: ImageView = binding.ivImage
    val badgeImage: ImageView = binding.ivBadge
    val verifiedImage: ImageView = binding.ivVerified
    val ratingImage: ImageView = binding.ivRating
    val myProfileImage: ImageView = binding.ivMyProfile
    val favoriteAnimation: LottieAnimationView = binding.lavFavorite
    val nameText: TextView = binding.txtName
    val priceText: TextView = binding.txtPrice
    val priceDurationText: TextView = binding.txtPriceDuration
    val ratingText: TextView = binding.txtRating
    val newText: TextView = binding.txtNew
    val descriptionText: TextView = binding.txtDescription
    val discountText: TextView = binding.txtDiscount
    val discountDurationText: TextView = binding.txtDiscountDuration
    /**
     * Several binding fields are cast to their concrete widget types here; the casts are checked
     * once, at construction.
     */
    val chipGroup: ChipGroup = binding.chipGroup as ChipGroup
    val businessProfileChip: Chip = binding.cBusinessProfile as Chip
    val workGroupChip: Chip = binding.cWorkGroup as Chip
    val availabilityChip: Chip = binding.cAvailability as Chip
    val repeatClientChip: Chip = binding.cRepeatClient as Chip
    val minimumPriceChip: Chip = binding.cMinimumPrice as Chip
    val gallery: WebelGallerySmall = binding.webelGallery as WebelGallerySmall
    val ratingLayout: ConstraintLayout = binding.clRating as ConstraintLayout
    val priceLayout: ConstraintLayout = binding.clPrice as ConstraintLayout
    val discountLayout: ConstraintLayout = binding.clDiscount
    val galleryLayout: ConstraintLayout = binding.clGallery
    val favoriteLayout: ConstraintLayout = binding.clFavorite
    val actionButton: WebelMainButton = binding.wbtnAction as WebelMainButton
    val favoriteCard: MaterialCardView = binding.cvFavorite as MaterialCardView
    /**
     * Animator listener attached for the currently bound item; bind keeps it so it can remove it
     * before attaching the next one.
     */
    var favoriteListener: FavoriteAnimatorListener? = null

    init {
        UiUtils.setDefaultTouchListener(binding.root)
        // bindingAdapterPosition is read when the click happens rather than when the listener is
        // set, so moves after binding are reflected; RecyclerView reports NO_POSITION (-1) if the
        // holder is no longer bound.
        UiUtils.setOnSafeClickListener(binding.root) { onCardClick(bindingAdapterPosition) }
        gallery.setOnSeeMoreClickListener { onCardClick(bindingAdapterPosition) }
        actionButton.setSafeOnClickListener { onActionClick(bindingAdapterPosition) }
    }

    fun bind(listingData: ListingData, lead: LeadProfessional.Countdown?) {
        // The own-profile marker shows only when the quality-of-life flag is on and the listing
        // belongs to the current user; every other combination hides it.
        if (QualityOfLife.isQualityOfLifeEnabled(context)) {
            if (UserSingleton.isCurrentUser(listingData.userId)) {
                UiUtils.showView(myProfileImage)
            } else {
                UiUtils.hideView(myProfileImage)
            }
        } else {
            UiUtils.hideView(myProfileImage)
        }

        // A mutable holder rather than a plain Boolean, because the click listener and the
        // animator listener built below both receive this same object, so a change made through
        // one is seen by the other.
        val isFavorite = Ref.BooleanRef().apply {
            element = listingData.tags.favorite?.enabled == true
        }

        UiUtils.showView(favoriteLayout)

        favoriteAnimation.clearAnimation()
        // A listing that is already a favorite loads the uncheck animation, and any other listing
        // loads the check animation.
        favoriteAnimation.setAnimation(
            if (isFavorite.element) R.raw.uncheck_favorite_listing
            else R.raw.check_favorite_listing
        )
        // Rewinds to the first frame so a reused holder does not show the previous item's
        // animation at its last frame, and setFavoriteState sets the static card look to match.
        favoriteAnimation.setFrame(0)
        setFavoriteState(isFavorite.element)
        favoriteAnimation.repeatCount = 0

        // Installed again on every bind so the click acts on the current listing and its own state
        // holder, not on those of an earlier item.
        UiUtils.setOnSafeClickListener(favoriteLayout, FavoriteClickListener(this, listingData, isFavorite))

        // Detach the listener left over from the previously bound item
        favoriteListener?.run {
            favoriteAnimation.removeAnimatorListener(this)
            favoriteListener = null
        }
        // A fresh listener per bind ties animation events to this listing; the non-null assertion
        // below holds because it is assigned on this line.
        favoriteListener = FavoriteAnimatorListener(this, listingData, isFavorite)

        favoriteAnimation.addAnimatorListener(favoriteListener!!)

        nameText.text = listingData.name.name

        profileImage.loadImageWithStroke(context, R.drawable.ic_default_profile_image, listingData.image)

        if (listingData.tags.verified.enabled) {
            UiUtils.showView(verifiedImage)
        } else {
            UiUtils.hideView(verifiedImage)
        }

        // Only when the level tag is enabled is a badge drawable chosen, one per loyalty tier; the
        // when covers all four tiers, with no else branch.
        if (listingData.tags.level.enabled) {
            UiUtils.showView(badgeImage)
            val align =
                when (listingData.tags.level.range) {
                    LoyaltyTier.BRONZE -> R.drawable.ic_level_1_professional_list
                    LoyaltyTier.SILVER -> R.drawable.ic_level_2_professional_list
                    LoyaltyTier.GOLD -> R.drawable.ic_level_3_professional_list
                    LoyaltyTier.DIAMOND -> R.drawable.ic_level_4_professional_list
                }
            badgeImage.loadImage(align)
        } else {
            UiUtils.hideView(badgeImage)
        }

        if (listingData.price != null) {
            // With a discount, the main price text shows the discounted amount and the discount
            // row shows the original amount, each with its own currency and the listing's billing
            // suffix.
            if (listingData.price!!.discount != null) {
                val discount = listingData.price!!.discount
                UiUtils.showView(priceLayout)
                priceText.text = discount!!.amount.formatCentsTrimmed()
                priceDurationText.text = discount.currency.formatPriceUnit(listingData.price!!.type)

                UiUtils.showView(discountLayout)
                discountText.text = listingData.price!!.original.amount.formatCentsTrimmed()
                discountDurationText.text = listingData.price!!.original.currency
                    .formatPriceUnit(listingData.price!!.type)
            } else {
                UiUtils.hideView(discountLayout)
                UiUtils.showView(priceLayout)
                priceText.text = listingData.price!!.original.amount.formatCentsTrimmed()
                priceDurationText.text = listingData.price!!.original.currency
                    .formatPriceUnit(listingData.price!!.type)
            }
        } else {
            // Without a price both rows are hidden, so a reused card never keeps the previous
            // item's figures.
            UiUtils.hideView(priceLayout)
            UiUtils.hideView(discountLayout)
        }

        if (listingData.description != null) {
            UiUtils.showView(descriptionText)
            descriptionText.text = listingData.description
        } else {
            UiUtils.hideView(descriptionText)
        }

        // The repeat label takes priority; the countdown lead is checked only when the listing
        // cannot be repeated.
        if (listingData.canRepeat) {
            UiUtils.showView(actionButton)
            actionButton.setText(R.string.repeat)
        } else if (lead != null) {
            // A lead 10 hours ahead gives about 36,000,000 ms, below the limit, so the
            // ask-for-budget button shows; a lead time already past gives a negative value and
            // also shows it.
            val leftMilliseconds: Long = lead.dateTime.time - System.currentTimeMillis()
            // 24 hours and 15 minutes
            val MAX_REPEAT_TIME = 87_300_000L
            if (leftMilliseconds < MAX_REPEAT_TIME) {
                actionButton.setText(R.string.ask_for_budget)
                UiUtils.showView(actionButton)
            } else {
                UiUtils.hideView(actionButton)
            }
        } else {
            UiUtils.hideView(actionButton)
        }

        // Runs after the description step on purpose: an enabled gallery hides the description
        // even if one was set above.
        if (listingData.tags.gallery.enabled) {
            UiUtils.showView(galleryLayout)
            UiUtils.hideView(descriptionText)
            val images = listingData.tags.gallery.toImageSetList()
            val seeMore = listingData.tags.gallery.moreToLoad

            // The shared image list is cleared and refilled rather than replaced, so the gallery's
            // adapter keeps the same list object.
            gallery.images.clear()
            for (image in images) {
                gallery.images.add(image)
            }

            // When more images exist, one extra ImageSet flagged as seeMore is appended as the
            // final entry of the list.
            if (seeMore) {
                gallery.images.add(ImageSet().apply { this.seeMore = true })
            }

            // A full refresh is needed because the list contents were changed in bulk; the safe
            // call skips it when no adapter is set yet.
            gallery.adapter?.notifyDataSetChanged()
        } else {
            UiUtils.hideView(galleryLayout)
        }

        // Team accounts show only the work-group chip, company accounts only the business chip,
        // and personal accounts neither.
        when (listingData.tags.professionalType.type) {
            AccountType.TEAM -> {
                UiUtils.hideView(businessProfileChip)
                UiUtils.showView(workGroupChip)
            }

            AccountType.COMPANY -> {
                UiUtils.showView(businessProfileChip)
                UiUtils.hideView(workGroupChip)
            }

            AccountType.PERSONAL -> {
                UiUtils.hideView(businessProfileChip)
                UiUtils.hideView(workGroupChip)
            }
        }

        if (listingData.tags.availability.enabled) {
            UiUtils.showView(availabilityChip)
        } else {
            UiUtils.hideView(availabilityChip)
        }

        if (listingData.tags.minPrice.enabled) {
            UiUtils.showView(minimumPriceChip)
            // Builds the minimum-price chip text by filling the template's minPrice variable with
            // the amount as a float and its currency.
            minimumPriceChip.text = TemplateFormatter.getInstance().let { formatter ->
                formatter.formatTemplate(
                    formatter.getText(R.string.minimum_price_num),
                    StringManagerVariables(
                        minPrice = FormatFloat(
                            listingData.tags.minPrice.money.getFloatMoney(),
                            listingData.tags.minPrice.money.currency,
                        ),
                    ),
                )
            }
        } else {
            UiUtils.hideView(minimumPriceChip)
        }

        // The returned-client count chooses the plural form and also fills the template, so 1 and
        // 5 can get different wording.
        if (listingData.tags.services.returned > 0) {
            UiUtils.showView(repeatClientChip)
            repeatClientChip.text = TemplateFormatter.getInstance().let { formatter ->
                formatter.formatTemplate(
                    formatter.getQuantityText(R.plurals.repeat_client, listingData.tags.services.returned),
                    StringManagerVariables(
                        repeatClients = FormatFloat(listingData.tags.services.returned.toFloat()),
                    ),
                )
            }
        } else {
            UiUtils.hideView(repeatClientChip)
        }

        // Must run after every chip is set; the checks compare against GONE, so the group is
        // hidden only when all five chips are GONE.
        if (repeatClientChip.visibility == View.GONE &&
            minimumPriceChip.visibility == View.GONE &&
            availabilityChip.visibility == View.GONE &&
            workGroupChip.visibility == View.GONE &&
            businessProfileChip.visibility == View.GONE
        ) {
            chipGroup.visibility = View.GONE
        } else {
            chipGroup.visibility = View.VISIBLE
        }

        val ratingLength = listingData.tags.rating.quantity
        val averageRating = listingData.tags.rating.averageToString()
        val listingServices = listingData.tags.services.listing
        val webelServices = listingData.tags.services.webel
        val monthsInWebel = listingData.tags.month.quantity

        // Rating layout and icon are shown and the new label hidden up front, because the holder
        // is reused and the branches below only hide what they do not need.
        UiUtils.showView(ratingLayout)
        UiUtils.showView(ratingImage)
        UiUtils.hideView(newText)

        // Branches are tried in priority order: ratings with services, ratings only, listing
        // services, platform services, months on the platform, and finally the new label.
        if (ratingLength > 0 && listingServices > 0) {
            val ratingsText = TemplateFormatter.getInstance().let { formatter ->
                formatter.formatTemplate(
                    formatter.getText(R.string.num_ratings),
                    StringManagerVariables(numberLong = FormatFloat(ratingLength.toFloat())),
                )
            }
            val servicesText = TemplateFormatter.getInstance().let { formatter ->
                formatter.formatTemplate(
                    formatter.getQuantityText(R.plurals.num_services, listingServices),
                    StringManagerVariables(numbers = FormatFloat(listingServices.toFloat())),
                )
            }
            // The full line reads average, ratings count, a bar and the services count; the
            // ratings segment plus its " | " separator is passed to setStyle as the part to style.
            val styler = TextStyler(
                context,
                ratingText,
                "$averageRating $ratingsText | $servicesText",
            )
            styler.setStyle(
                R.style.RobotoLight14Text,
                TemplateFormatter.getInstance().let { formatter ->
                    formatter.formatTemplate(
                        formatter.getText(R.string.num_ratings),
                        StringManagerVariables(numberLong = FormatFloat(ratingLength.toFloat())),
                    )
                }.plus(" | "),
            )
            styler.build()
        } else if (ratingLength > 0) {
            // Same as above without the services part, so the styled segment is the ratings text
            // alone.
            val ratingTextStyler = TextStyler(
                context,
                ratingText,
                averageRating + " " + TemplateFormatter.getInstance().let { formatter ->
                    formatter.formatTemplate(
                        formatter.getText(R.string.num_ratings),
                        StringManagerVariables(numberLong = FormatFloat(ratingLength.toFloat())),
                    )
                }
            )
            ratingTextStyler.setStyle(
                R.style.RobotoLight14Text,
                TemplateFormatter.getInstance().let { formatter ->
                    formatter.formatTemplate(
                        formatter.getText(R.string.num_ratings),
                        StringManagerVariables(numberLong = FormatFloat(ratingLength.toFloat())),
                    )
                },
            )
            ratingTextStyler.build()
        } else if (listingServices > 0) {
            // From here on no rating is shown, so the star icon is hidden and the text holds a
            // count only.
            UiUtils.hideView(ratingImage)
            ratingText.text = TemplateFormatter.getInstance().let { formatter ->
                formatter.formatTemplate(
                    formatter.getQuantityText(R.plurals.num_services, listingServices),
                    StringManagerVariables(numbers = FormatFloat(listingServices.toFloat())),
                )
            }
        } else if (webelServices > 0) {
            UiUtils.hideView(ratingImage)
            ratingText.text = TemplateFormatter.getInstance().let { formatter ->
                formatter.formatTemplate(
                    formatter.getQuantityText(R.plurals.services_in_webel, webelServices),
                    StringManagerVariables(numbers = FormatFloat(webelServices.toFloat())),
                )
            }
        } else if (monthsInWebel > 0) {
            UiUtils.hideView(ratingImage)
            val time: String =
                if (monthsInWebel > 12) {
                    // Rounds months to whole years with Math.rint, which rounds halves to even: 18
                    // months gives 1.5, then 2 years; 30 months gives 2.5, then 2 years; exactly
                    // 12 months stays in the months branch.
                    val years: Int = Math.rint(monthsInWebel / 12.0).toInt()
                    TemplateFormatter.getInstance().let { formatter ->
                        formatter.formatTemplate(
                            formatter.getQuantityText(R.plurals.years_in_webel, years),
                            StringManagerVariables(months = years.toString()),
                        )
                    }
                } else {
                    TemplateFormatter.getInstance().let { formatter ->
                        formatter.formatTemplate(
                            formatter.getQuantityText(R.plurals.months_in_webel, monthsInWebel),
                            StringManagerVariables(months = monthsInWebel.toString()),
                        )
                    }
                }
            ratingText.text = time
        } else {
            // With nothing to show, the whole rating layout is hidden, and the new label appears
            // only when the listing's new tag is enabled.
            if (listingData.tags.new.enabled) {
                UiUtils.hideView(ratingLayout)
                UiUtils.showView(newText)
            } else {
                UiUtils.hideView(ratingLayout)
            }
        }
    }

    /**
     * A non-favorite card gets a 1-unit stroke on a translucent white background; a favorite card
     * loses the stroke and takes the error_40 color.
     */
    fun setFavoriteState(isFavorite: Boolean) {
        if (!isFavorite) {
            favoriteCard.setStrokeWidth(1)
            favoriteCard.setCardBackgroundColor(ColorUtils.getColor(context, R.color.white_opacity_80))
        } else {
            favoriteCard.setStrokeWidth(0)
            favoriteCard.setCardBackgroundColor(ColorUtils.getColor(context, R.color.error_40))
        }
    }

    // Appends the billing period suffix to the currency symbol
    private fun String.formatPriceUnit(type: PricingType): String =
        when (type) {
            // A flat price keeps the currency string unchanged, while hourly and weekly prices get
            // a "/h" or "/semana" suffix; the when lists every PricingType.
            PricingType.FLAT -> this
            PricingType.HOURLY -> this + "/h"
            PricingType.WEEKLY -> this + "/semana"
        }
}
