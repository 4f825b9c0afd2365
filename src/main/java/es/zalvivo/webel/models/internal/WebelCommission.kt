/*
 * Parses commission levels from a JSON object keyed by numeric tier value: the companion maps each
 * key to a LoyaltyTier, and each Level copies its new and returned counts, from which it derives
 * fees.
 */
package es.zalvivo.webel.models.internal

import com.google.gson.JsonObject
import app.model.LoyaltyTier
import java.io.Serializable

class WebelCommission : Serializable {
    var level: ArrayList<Level> = arrayListOf()
    fun hydrateWebelCommission(jsonObject: JsonObject): WebelCommission {
        for ((key, value) in jsonObject.entrySet()) {
            if (key == "level") {
                // Replaces the list rather than appending, so a second hydration discards earlier
                // levels.
                level = hydrateAllLevel(value.asJsonObject)
            }
        }
        return this
    }

    class Level : Serializable {
        var new: Int = 0
        var returned: Int = 0
        var range: LoyaltyTier = LoyaltyTier.BRONZE
        fun hydrateLevel(jsonObject: JsonObject, range: LoyaltyTier) {
            for ((key, value) in jsonObject.entrySet()) {
                if (key == "new")
                    new = value.asInt
                else if (key == "returned")
                    returned = value.asInt
            }
            // The tier is set after the loop, whatever keys the object held.
            this.range = range
        }

        /**
         * With returned = 30 this gives 70.
         */
        fun getMyFee(): Int {
            return 100 - returned
        }

        /**
         * With new = 40 and returned = 30 this gives 10.
         */
        fun getNewClientFee(): Int {
            return new - returned
        }
    }

    companion object {
        fun hydrateAllLevel(jsonObject: JsonObject): ArrayList<Level> {
            val levels: ArrayList<Level> = arrayListOf()
            jsonObject.entrySet().forEach {
                val level = Level()
                // Unknown level keys fall back to BRONZE
                val tier = LoyaltyTier.values().associateBy { tier -> tier.value }[it.key.toInt()]
                    ?: LoyaltyTier.BRONZE
                level.hydrateLevel(it.value.asJsonObject, tier)
                levels.add(level)
            }
            return levels
        }
    }
}
