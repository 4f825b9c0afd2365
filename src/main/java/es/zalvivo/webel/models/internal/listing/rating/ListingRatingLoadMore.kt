/*
 * Holds the needed flag and quantity count of a rating's load-more marker, persisted as an entity
 * and filled from JSON.
 */
package es.zalvivo.webel.models.internal.listing.rating

import com.google.gson.JsonObject

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

@Entity
class ListingRatingLoadMore: Serializable{
    @Id var dbId: Long = 0
    var needed: Boolean = false
    var quantity: Int = 0

    /**
     * Missing keys keep false and 0, and other keys are ignored.
     */
    fun hydrateLoadMore(jsonObject: JsonObject){
        for ((first, second1) in jsonObject.entrySet()) {
            val key = first
            val second = second1
            when (key) {
                "needed" -> needed = second.asBoolean
                "quantity" -> quantity = second.asInt
            }
        }
    }
}
