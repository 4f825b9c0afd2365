/*
 * SelectedListing holds the full detail of one professional listing, with a default value in every
 * field so it can be used before any data arrives. hydrateSelectedListing fills it from a Gson
 * JsonObject by switching on each top-level key. Nested models (name, image set, statistics, form,
 * tags) are filled in place on the existing instances, while ratings and discounts are built fresh
 * each time. hydrateFromSelectedListing copies another instance's field references, so the two
 * listings then share those nested objects. Tags follows the same key-switch pattern for three
 * optional tag entries.
 */
package es.zalvivo.webel.models.internal.listing

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import app.model.AccountType

import es.zalvivo.webel.models.ImageSet
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.reviews.Ratings
import es.zalvivo.webel.models.internal.user.WebelUserName

import java.io.Serializable

/**
 * Model to represent a professional listing
 * with all detailed data.
 *
 * This is the model to parse that detailed object
 * to consume in the listing's information panel
 *
 */

class SelectedListing: Serializable {
    /* Identification fields */
    var listingId: String = ""
    var professionalId: String = ""
    var name: WebelUserName = WebelUserName()

    /* User visual imagery */
    var imageSet: ImageSet = ImageSet()

    var description: String = ""
    var isVerified: Boolean = false

    var professionalType: AccountType = AccountType.PERSONAL

    /**
     * Stays null until a "ratings" key is parsed, and a new Ratings object replaces any earlier
     * one.
     */
    var ratings: Ratings? = null
    var statistics: ListingStatistic = ListingStatistic()
    var form: ListingForm = ListingForm()
    /**
     * Set only from a "discounts" object nested inside "form"; it is never filled from a top-level
     * key.
     */
    var discounts: ListingEdit.Discounts? = null

    /* Tags */
    var tags: Tags = Tags()

    /**
     * Copies all the fields from another selected listing
     * into this one.
     */
    fun hydrateFromSelectedListing(selectedListing: SelectedListing) : SelectedListing {
        // These are reference assignments, not deep copies, so hydrating the shared name,
        // imageSet, statistics, form or tags later through either listing changes both.
        this.listingId = selectedListing.listingId
        this.professionalId = selectedListing.professionalId
        this.name = selectedListing.name
        this.imageSet = selectedListing.imageSet
        this.description = selectedListing.description
        this.professionalType = selectedListing.professionalType
        this.isVerified = selectedListing.isVerified
        this.ratings = selectedListing.ratings
        this.statistics = selectedListing.statistics
        this.form = selectedListing.form
        this.discounts = selectedListing.discounts
        this.tags = selectedListing.tags

        // Returning this lets a caller chain it, for example
        // SelectedListing().hydrateFromSelectedListing(other).
        return this
    }

    /**
     * Method to get fields from the model
     * sent by the API
     *
     * @param jsonObject : JsonObject to parse
     * @return this listing
     */
    fun hydrateSelectedListing(jsonObject: JsonObject) : SelectedListing {
        // Keys are handled in the order they appear in the JSON and unknown keys are ignored. A
        // missing key leaves the field's current value. A value of the wrong JSON kind makes the
        // Gson accessor throw, which stops the loop with the earlier keys already applied.
        jsonObject.entrySet().forEach {
            (k, v) ->

            when(k) {
                "_id" -> this.listingId = v.asString
                "professional" -> this.professionalId = v.asString
                "name" -> this.name.setName(v.asString)
                "imageSet" -> this.imageSet.hydrateImageSet(v.asJsonObject)
                "description" -> this.description = v.asString
                "isVerified" -> this.isVerified = v.asBoolean
                "ratings" -> this.ratings = Ratings().hydrateRates(v.asJsonObject)
                "statistics" -> this.statistics.hydrateStatistics(v.asJsonObject)
                "form" -> {
                    // The existing ListingForm is updated in place rather than replaced.
                    this.form.hydrateListingForm(v.asJsonObject)
                    /* Discounts come inside the form object */
                    if (v.asJsonObject.has("discounts")) {
                        // If "form" has no "discounts" key, any discounts from an earlier parse
                        // are kept, not cleared.
                        val discounts = ListingEdit.Discounts()
                        this.discounts = discounts
                            .hydrateDiscounts(v.asJsonObject.getAsJsonObject("discounts"))
                    }
                }
                "tags" -> this.tags.hydrateTags(v.asJsonObject)
                "professionalType" ->
                {
                    // The JSON carries the account type as an integer code, which is matched
                    // against each AccountType's getValue.
                    val held = v.asInt
                    // The lookup map is rebuilt on every call, and a code with no matching
                    // AccountType falls back to PERSONAL instead of throwing.
                    this.professionalType = AccountType.values().associateBy(AccountType::getValue)[held] ?: AccountType.PERSONAL
                }
            }
        }

        return this
    }

    /**
     * Class to represent the tags for professional
     */
    class Tags: Serializable {
        /**
         * Each tag stays null unless its key is present, so null means the JSON did not include
         * that tag.
         */
        var favorite: Tag? = null
        var hidden: Tag? = null
        var suspended: Tag? = null

        fun hydrateTags(jsonObject: JsonObject) {
            // A new Tag is created for each recognised key, and keys not present leave their
            // previous tag untouched.
            jsonObject.entrySet().forEach { (k, v) ->

                when(k) {
                    "favorite" -> this.favorite = Tag().hydrateTag(v.asJsonObject)
                    "hidden" -> this.hidden = Tag().hydrateTag(v.asJsonObject)
                    "suspended" -> this.suspended = Tag().hydrateTag(v.asJsonObject)
                }
            }
        }
    }
}
