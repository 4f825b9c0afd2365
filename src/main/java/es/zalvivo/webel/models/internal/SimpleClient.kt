/*
 * Fills a serializable client summary from a Gson JsonObject by walking its entries and copying
 * each recognised key into a property. Nested objects are handed to the hydrate methods of
 * Ratings, ImageSet, WebelRating and the nested Statistics type. Keys it does not match are
 * skipped, and any property whose key is absent keeps its default.
 */
package es.zalvivo.webel.models.internal

import com.google.gson.JsonObject

import es.zalvivo.webel.models.ImageSet
import es.zalvivo.webel.models.internal.reviews.Ratings
import es.zalvivo.webel.models.internal.user.WebelUserName

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SimpleClient : Serializable {

    var isVerified: Boolean = false

    var ratings: Ratings? = null

    @SerializedName("_id")
    var id = ""

    var name = WebelUserName()

    var description = ""

    var imageSet = ImageSet()

    var statistics = Statistics()

    /**
     * Returns this same instance so the call can be chained after construction. A value of the
     * wrong JSON type makes the Gson accessor throw, and keys handled before that point stay
     * applied.
     */
    fun hydrateSimpleClient(jsonObject: JsonObject): SimpleClient {
        jsonObject.entrySet().forEach {
            when (it.key) {
                "isVerified" -> {
                    this.isVerified = it.value.asBoolean
                }
                "ratings" -> {
                    this.ratings = Ratings().hydrateRates(it.value.asJsonObject)
                }
                "_id" -> {
                    this.id = it.value.asString
                }
                "name" -> {
                    // name and imageSet are updated in place on their existing objects, whereas
                    // ratings and statistics are replaced with freshly built ones.
                    this.name.setName(it.value.asString)
                }
                "imageSet" -> {
                    this.imageSet.hydrateImageSet(it.value.asJsonObject)
                }
                "description" -> {
                    this.description = it.value.asString
                }
                "statistics" -> {
                    this.statistics = Statistics().hydrateStatistics(it.value.asJsonObject)
                }
            }
        }

        return this
    }

    class Statistics : Serializable {
        var services: Int? = null
        var rating: WebelRating? = null

        /**
         * Uses the same key-by-key pattern as the outer class, and services stays null when its
         * key is absent.
         */
        fun hydrateStatistics(jsonObject: JsonObject): Statistics {
            for (it in jsonObject.entrySet()) {
                when (it.key) {
                    "rating" -> {
                        this.rating =
                            WebelRating().hydrateWebelRating(it.value.asJsonObject)
                    }
                    "services" -> {
                        this.services = it.value.asInt
                    }
                }
            }

            return this
        }
    }
}
