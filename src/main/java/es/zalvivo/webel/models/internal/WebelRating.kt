/*
 * Rating summary extending Tag: hydration fills the inherited fields first, then the average, the
 * count and the nested star Distribution, which derives its own average and percentages from five
 * counts.
 */
package es.zalvivo.webel.models.internal

import app.model.trimTrailingZeros
import com.google.gson.JsonObject
import java.io.Serializable

open class WebelRating : Tag(), Serializable {
    var average: Double = 0.0
    var quantity: Int = 0
    var distribution: Distribution = Distribution()
    /**
     * String.format uses the default locale, so the decimal separator can vary.
     */
    fun averageToString() = String.format("%.1f", average).trimTrailingZeros()
    fun hydrateWebelRating(jsonObject: JsonObject): WebelRating {
        // The same object goes to Tag first, so both read their keys from one payload.
        super.hydrateTag(jsonObject)
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "average" -> average = value.asDouble
                "quantity" -> quantity = value.asInt
                "distribution" -> distribution.hydrateDistribution(value.asJsonObject)
            }
        }
        return this
    }

    class Distribution : Serializable {
        var star1: Int = 0
        var star2: Int = 0
        var star3: Int = 0
        var star4: Int = 0
        var star5: Int = 0

        private val list: List<Int> get() = listOf(star1, star2, star3, star4, star5)
        /**
         * Counts weighted by star value, so their sum is the total of all stars given.
         */
        private val listStar: List<Int> get() = listOf(star1, star2 * 2, star3 * 3, star4 * 4, star5 * 5)
        /**
         * With star1 = 1 and star5 = 3 this gives (1 + 15) / 4 = 4.0.
         */
        fun average() = listStar.sum().toFloat() / list.sum().toFloat()

        fun averageToString() = String.format("%.1f", average()).trimTrailingZeros()

        fun numRatings() = list.sum()

        fun getPercent(pos: Int): Int {
            // pos is 1-based, and integer division truncates, so 1 of 3 ratings gives 33.
            return ((list[pos - 1] * 100) / list.sum())
        }

        fun hydrateDistribution(jsonObject: JsonObject): Distribution {
            jsonObject.entrySet().forEach {
                when (it.key) {
                    "star1" -> star1 = it.value.asInt
                    "star2" -> star2 = it.value.asInt
                    "star3" -> star3 = it.value.asInt
                    "star4" -> star4 = it.value.asInt
                    "star5" -> star5 = it.value.asInt
                }
            }
            return this
        }
    }
}
