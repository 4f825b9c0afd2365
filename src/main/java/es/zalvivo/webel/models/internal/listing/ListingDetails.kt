/*
 * Builds the detail view of a listing from a JSON object. Nested parts such as level, statistics,
 * form and image set are filled in place on objects the instance already owns. The status is never
 * read from the JSON. After parsing, it is copied from the locally cached listing with the same
 * id, so the cache lookup depends on the parse having set listingId first.
 */
package es.zalvivo.webel.models.internal.listing

import android.content.Context

import com.google.gson.JsonObject

import es.zalvivo.webel.models.ImageSet
import es.zalvivo.webel.models.internal.listing.level.ListingLevel
import es.zalvivo.webel.models.internal.reviews.Ratings
import es.zalvivo.webel.models.internal.user.WebelUserName

import java.io.Serializable

import app.model.AccountType
import app.model.UserStatus

import app.storage.ListingCache

/**
 * @property categoryId : Category the listing is posted under
 * @property listingId : Listing unique identifier
 */
class ListingDetails : Serializable {
    var listingId: String = ""
    var categoryId: String = ""
    var name: WebelUserName = WebelUserName()
    var professionalType: AccountType = AccountType.PERSONAL
    var description: String = ""
    var level: ListingLevel = ListingLevel()
    var statistics: ListingStatistic = ListingStatistic()
    var form: ListingForm = ListingForm()
    var imageSet: ImageSet = ImageSet()
    var ratings: Ratings? = null
    var isVerified: Boolean = false
    var status: UserStatus = UserStatus.IN_PROGRESS

    /**
     * Keys not matched below are ignored. The ratings object is rebuilt, while the other nested
     * values are mutated in place, so earlier contents stay where the JSON omits fields.
     */
    fun hydrateListing(context: Context,jsonObject: JsonObject): ListingDetails {
        jsonObject.entrySet().forEach {
            when (it.key) {
                "_id" -> {
                    this.listingId = it.value.asString
                }
                "name" -> {
                    // The name is set through setName on the existing WebelUserName instead of
                    // replacing the object.
                    this.name.setName(it.value.asString)
                }
                "category" -> {
                    this.categoryId = it.value.asString
                }
                "professionalType" -> {
                    // Unknown type values fall back to PERSONAL
                    professionalType = AccountType.values().associateBy { type -> type.value }[it.value.asInt]
                        ?: AccountType.PERSONAL
                }
                "description" -> {
                    description = it.value.asString
                }
                "level" -> {
                    level.hydrateLevel(it.value.asJsonObject)
                }
                "statistics" -> {
                    statistics.hydrateStatistics(it.value.asJsonObject)
                }
                "form" -> {
                    form.hydrateListingForm(it.value.asJsonObject)
                }
                "imageSet" -> {
                    imageSet.hydrateImageSet(it.value.asJsonObject)
                }
                "ratings" -> {
                    ratings = Ratings().hydrateRates(it.value.asJsonObject)
                }
                "isVerified" -> {
                    isVerified = it.value.asBoolean
                }
            }
        }

        // The status is taken from the locally stored listing, if any
        ListingCache.findById(context, listingId)?.also {
            // If no cached listing matches, status stays at its current value, IN_PROGRESS for a
            // fresh instance.
            status = it.status
        }

        return this
    }
}
