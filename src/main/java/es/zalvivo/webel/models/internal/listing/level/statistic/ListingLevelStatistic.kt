/*
 * Turns listing-level statistics JSON into persistable, serializable entities, each made of a
 * visibility part and a fee part. hydrateAllStatistic creates one object per array element, and
 * each object passes its keys to the matching part's hydrate method. Keys that are missing leave
 * the defaults set in init.
 */
package es.zalvivo.webel.models.internal.listing.level.statistic

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

@Entity
class ListingLevelStatistic: Serializable{
    @Id var dbId: Long = 0
    lateinit var visibility :ListingLevelStatisticVisibility
    lateinit var fee :ListingLevelStatisticFee

    init {
        visibility = ListingLevelStatisticVisibility()
        fee = ListingLevelStatisticFee()
    }

    /**
     * Unknown keys are skipped, and a visibility or fee value that is not a JSON object makes
     * asJsonObject throw.
     */
    fun hydrateStatistic(jsonObject: JsonObject){
        for ((first, second1) in jsonObject.entrySet()) {
            val key = first
            val second = second1
            when (key) {
                "visibility" -> visibility.hydrateVisibility(second.asJsonObject)
                "fee" -> fee.hydrateFee(second.asJsonObject)
            }
        }
    }

    companion object{
        fun hydrateAllStatistic(jsonArray: JsonArray): ArrayList<ListingLevelStatistic>{
            val statistic = ArrayList<ListingLevelStatistic>()
            statistic.clear()
            for(stat in jsonArray){
                val item = ListingLevelStatistic()
                item.hydrateStatistic(stat.asJsonObject)
                statistic.add(item)
            }
            return statistic
        }
    }
}
