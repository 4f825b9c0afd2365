/*
 * Groups a user's ratings with a summary and fills both from one JSON object; unlike Ratings it is
 * not Serializable and has no load-more tag.
 */
package es.zalvivo.webel.models.internal.reviews

import com.google.gson.JsonObject

class UserRatings{

    var  summary: Rates = Rates()

    var ratings  : ArrayList<RatingItemData> = arrayListOf()

    fun hydrateRates(jsonObject: JsonObject) : UserRatings{

        // Emptied first so that each call holds only the items from the new JSON array.
        ratings.clear()

        jsonObject
            .entrySet()
            .forEach{

                val key = it.key

                val element = it.value

                when(key){

                    "summary" -> summary.hydrateRates(element.asJsonObject)

                    "ratings" -> {

                        ratings.addAll(RatingItemData.hydrateRatingItemDataArrayList(element.asJsonArray))
                    }
                }
            }

        return this
    }
}
