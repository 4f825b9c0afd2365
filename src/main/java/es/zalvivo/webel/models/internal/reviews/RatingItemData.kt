/*
 * Builds review items from Gson JSON: hydrateRatingData walks the object's entries and sends each
 * known key to a field, passing nested objects to Additional, Blocked, Tag and the reviewer's own
 * hydrate method. The companion turns a JSON array into a list by hydrating one fresh item per
 * element, and every hydrator here mutates its receiver and returns it.
 */
package es.zalvivo.webel.models.internal.reviews

import app.util.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import java.io.Serializable
import java.util.Date

open class RatingItemData : Serializable {

    var ratingId: String = ""

    var reviewer: RateUser = RateUser()

    var rate: Float? = null

    var text: String? = null

    var createdAt: Date= Date()

    var additional: Additional? = null

    /**
     * hydrateRatingData never sets this, so it stays RATING unless a caller assigns it.
     */
    var designStyle: RatingDesignType = RatingDesignType.RATING

    fun hydrateRatingData(jsonObject: JsonObject) : RatingItemData {

        jsonObject
            .entrySet()
            .forEach {

                val key = it.key

                val element = it.value

                when(key){

                    "additional" -> additional = Additional().hydrateAdditional(element.asJsonObject)

                    "reviewer" -> reviewer.hydrateRateUser(element.asJsonObject)

                    "_id" -> ratingId = element.asString

                    "rate" -> rate = element.asFloat

                    "text" -> text = element.asString

                    "createdAt" -> createdAt = AppUtils.parseUtcDateChecked(element.asString)
                }
            }

        return this
    }

    /**
     * Being inner, each Additional keeps a reference to the RatingItemData that created it, and
     * each Blocked keeps one to its Additional.
     */
    inner class Additional : Serializable {

        var viewDetails: Tag? = null

        var blocked: Blocked? = null

        fun hydrateAdditional(jsonObject: JsonObject) : Additional {

            jsonObject
                .entrySet()
                .forEach {

                    val key = it.key

                    val element = it.value

                    when(key){

                        "viewDetails" -> viewDetails = Tag().hydrateTag(element.asJsonObject)

                        "blocked" -> blocked = Blocked().hydrateBlocked(element.asJsonObject)
                    }
                }

            return this
        }

         inner class Blocked : Tag() {

            var contractId: String = ""

            fun hydrateBlocked(jsonObject: JsonObject) : Blocked {

                // The same JSON is read twice: first by Tag's hydrator, then scanned here only for
                // contractId.
                super.hydrateTag(jsonObject)

                jsonObject
                    .entrySet()
                    .forEach {

                        val key = it.key

                        val element = it.value

                        when(key){

                            "contractId" -> contractId = element.asString
                        }
                    }

                return this
            }
        }
    }

    enum class RatingDesignType(private val value: Int){
        RATING(0),HEADER(1),RATING_HEADER(2);
        fun getValue(): Int {
            return value
        }
    }

    companion object{

        /**
         * Element order is kept; an element that is not a JSON object makes asJsonObject throw,
         * which aborts the whole list.
         */
        fun hydrateRatingItemDataArrayList(jsonArray: JsonArray):ArrayList<RatingItemData>{

            val ratings  = ArrayList<RatingItemData>()

            for (i in jsonArray){

                val ratingData = RatingItemData().hydrateRatingData(i.asJsonObject)

                ratings.add(ratingData)
            }

            return ratings
        }
    }
}
