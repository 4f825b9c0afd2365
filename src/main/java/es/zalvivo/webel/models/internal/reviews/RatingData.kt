/*
 * Fills a rating record in place from a Gson JsonObject, copying the contract and service ids as
 * strings and mapping the integer status code onto the RatingStatus entry whose getValue() matches
 * it.
 */
package es.zalvivo.webel.models.internal.reviews

import app.model.RatingStatus
import com.google.gson.JsonObject
import java.io.Serializable

open class RatingData : Serializable{

    var contractId: String = ""

    var serviceId: String  = ""

    var status: RatingStatus = RatingStatus.TO_BE_RATED

    /**
     * Keys other than the three handled ones are ignored, and absent keys keep their current
     * values; it returns this so calls can be chained.
     */
    fun hydrateRatingData(jsonObject: JsonObject) : RatingData {

        jsonObject
            .entrySet()
            .forEach {

                val key = it.key

                val element = it.value

                when(key){

                    "contractId" -> contractId = element.asString

                    "serviceId" -> serviceId = element.asString

                    "status" -> {

                        val ratingStatus = element.asInt

                        // Unknown status codes fall back to TO_BE_RATED
                        status = RatingStatus.values().associateBy(RatingStatus::getValue)[ratingStatus] ?: RatingStatus.TO_BE_RATED
                    }
                }
            }

        return this
    }
}
