/*
 * Holds the new and returned fee counts of a listing-level statistic, persisted as its own entity
 * and filled from a JSON object.
 */
package es.zalvivo.webel.models.internal.listing.level.statistic

import com.google.gson.JsonObject

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

@Entity
class ListingLevelStatisticFee: Serializable{
    @Id var dbId: Long = 0
    var new: Int = 0
    var returned: Int = 0

    /**
     * Keys other than new and returned are ignored, so those counts stay at zero.
     */
    fun hydrateFee(jsonObject: JsonObject){
        for ((first, second1) in jsonObject.entrySet()) {
            val key = first
            val second = second1
            when (key) {
                "new" -> new = second.asInt
                "returned" -> returned = second.asInt
            }
        }
    }
}
