/*
 * Holds the visibility percent of a listing-level statistic as a persistable entity filled from
 * JSON.
 */
package es.zalvivo.webel.models.internal.listing.level.statistic

import com.google.gson.JsonObject

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

@Entity
class ListingLevelStatisticVisibility: Serializable{
    @Id var dbId: Long = 0
    var percent: Int = 0

    /**
     * Only the percent key is read, so a missing key keeps 0, and a non-numeric value makes asInt
     * throw.
     */
    fun hydrateVisibility(jsonObject: JsonObject){
        for ((first, second1) in jsonObject.entrySet()) {
            val key = first
            val second = second1
            when (key) {
                "percent" -> percent = second.asInt
            }
        }
    }
}
