/*
 * Builds listing entities from server JSON and works out how each one is styled on screen.
 * hydrateListing reads the known keys into fields. It then sets the background, badge icon and
 * badge text from the level's tier. Last, it overrides those values for the IN_PROGRESS, SUSPENDED
 * and HIDDEN statuses. The companion hydrates a fresh Listing for each element of a JSON array,
 * and hydrateFromListing copies another instance's fields into this one. The class is an ObjectBox
 * entity keyed by dbId.
 */
package es.zalvivo.webel.models.internal.listing

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.listing.completation.CompletationListing
import es.zalvivo.webel.models.internal.listing.level.ListingLevel
import es.zalvivo.webel.models.internal.listing.rating.ListingRating

import app.badges.ChallengeLevelResources

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

import app.model.LoyaltyTier
import app.model.UserStatus

/**
 * @property categoryId : The id of the category this listing belongs to
 * @property badge : Drawable shown as a badge, null when none is shown
 * @property rating : Rating information about the listing
 */
@Entity
class Listing : Serializable {
    /**
     * With ObjectBox, an id of 0 marks a new object, and the store assigns a real id when the
     * object is put.
     */
    @Id
    var dbId: Long = 0

    var listingId: String = ""
    var categoryId: String = ""
    var description: String = ""
    var status: UserStatus = UserStatus.IN_PROGRESS
    var level: ListingLevel = ListingLevel()
    var completion: CompletationListing? = null
    var rating: ListingRating? = null
    var isSelected: Boolean = false
    var isHeader: Boolean = false
    var isAddNew: Boolean = false

    /**
     * Set to the tier icon in hydrateListing and cleared again for IN_PROGRESS and SUSPENDED, so
     * null means no icon is drawn.
     */
    var badge: Int? = null
    /**
     * These defaults match the BRONZE styling in hydrateListing, which overwrites all three once
     * it runs.
     */
    var badgeText: Int = R.string.listing_level_1
    var textColor: Int = R.color.white
    var background: Int = R.drawable.shape_listing_level_1

    /**
     * Assigns references, so level, completion and rating become shared with the source rather
     * than copied; dbId, description and isSelected are left untouched, and this is returned for
     * chaining.
     */
    fun hydrateFromListing(listing: Listing): Listing {
        this.listingId = listing.listingId
        this.categoryId = listing.categoryId
        this.status = listing.status
        this.level = listing.level
        this.completion = listing.completion
        this.rating = listing.rating
        this.badge = listing.badge
        this.badgeText = listing.badgeText
        this.textColor = listing.textColor
        this.background = listing.background
        this.isHeader = listing.isHeader
        this.isAddNew = listing.isAddNew
        return this
    }

    /**
     * Keys not matched below are ignored, and missing keys leave current values. Styling is worked
     * out after the loop, so it reflects the final level and status whatever the key order.
     */
    fun hydrateListing(jsonObject: JsonObject): Listing {
        jsonObject.entrySet().forEach {
            when (it.key) {
                "_id" -> {
                    this.listingId = it.value.asString
                }
                "description" -> {
                    this.description = it.value.asString
                }
                "status" -> {
                    // Unknown status values fall back to IN_PROGRESS
                    this.status = UserStatus.values().associateBy { status -> status.value }[it.value.asInt]
                        ?: UserStatus.IN_PROGRESS
                }
                "category" -> {
                    this.categoryId = it.value.asString
                }
                "level" -> {
                    // The existing ListingLevel is mutated in place, so a level shared through
                    // hydrateFromListing changes for both owners.
                    level.hydrateLevel(it.value.asJsonObject)
                }
                "completion" -> {
                    // Completion and rating are replaced with new objects, unlike level.
                    completion = CompletationListing().apply { hydrateCompletationListing(it.value.asJsonObject) }
                }
                "rating" -> {
                    rating = ListingRating().apply { hydrateRating(it.value.asJsonObject) }
                }
            }
        }
        // Tier styling is applied first so the status block below can override it.
        this.background = ChallengeLevelResources.getLevelBackground(this.level.range)
        // The expression has no else, so adding a LoyaltyTier value needs a branch here before
        // this compiles.
        this.badgeText = when (this.level.range) {
            LoyaltyTier.BRONZE -> R.string.listing_level_1
            LoyaltyTier.SILVER -> R.string.listing_level_2
            LoyaltyTier.GOLD -> R.string.listing_level_3
            LoyaltyTier.DIAMOND -> R.string.listing_level_4
        }
        this.badge = ChallengeLevelResources.getLevelIcon(this.level.range)
        this.textColor = R.color.white
        // Example: a HIDDEN GOLD listing ends with the hidden icon, the hidden text and the hidden
        // shape, and nothing is left of the tier styling. A status in the else branch keeps the
        // tier values with white text.
        when (status) {
            UserStatus.IN_PROGRESS -> {
                this.badge = null
                this.textColor = R.color.warning_140
                this.badgeText = R.string.incomplete
                this.background = R.drawable.shape_listing_incomplete
            }
            UserStatus.SUSPENDED -> {
                this.badge = null
                this.textColor = R.color.text
                this.badgeText = R.string.disabled
                this.background = R.drawable.shape_listing_hidden
            }
            UserStatus.HIDDEN -> {
                this.badge = R.drawable.ic_listing_hidden
                this.textColor = R.color.text
                this.badgeText = R.string.hidden
                this.background = R.drawable.shape_listing_hidden
            }
            else -> {
            }
        }
        return this
    }

    companion object {
        /**
         * Each element must be a JSON object, or Gson's asJsonObject throws; an empty array yields
         * an empty list.
         */
        fun hydrateAddListing(jsonArray: JsonArray): ArrayList<Listing> = arrayListOf<Listing>().apply {
            jsonArray.forEach {
                val listing = Listing().hydrateListing(it.asJsonObject)
                this.add(listing)
            }
        }
    }
}
