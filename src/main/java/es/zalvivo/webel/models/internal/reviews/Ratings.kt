/*
 * Holds a page of ratings, made of a summary, the detail items and an optional load-more tag, all
 * filled from one JSON object by hydrateRates.
 */
package es.zalvivo.webel.models.internal.reviews

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import java.io.Serializable

class Ratings: Serializable{

    var  summary: Rates = Rates()

    var detail  : ArrayList<RatingItemData> = ArrayList()

    var loadMore: Tag? = null

    fun hydrateRates(jsonObject: JsonObject) : Ratings{

        // Clearing first makes repeated calls replace the list instead of appending; loadMore is
        // not reset, so an earlier value survives when the key is missing.
        detail.clear()

        jsonObject
            .entrySet()
            .forEach{

                val key = it.key

                val element = it.value

                when(key){

                    "loadMore" -> {

                        loadMore = Tag().hydrateTag(element.asJsonObject)
                    }

                    "detail" -> {

                        detail.addAll(RatingItemData.hydrateRatingItemDataArrayList(element.asJsonArray))
                    }

                    "summary" -> summary.hydrateRates(element.asJsonObject)
                }
            }

        return this
    }
}
