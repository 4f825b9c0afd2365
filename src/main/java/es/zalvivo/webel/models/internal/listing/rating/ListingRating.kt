/*
 * Adds a list of reviews and a load-more marker to the shared rating fields. hydrateRating lets
 * the parent read its keys first, then fills detail through hydrateDetailArrayList and loadMore
 * through that object's own hydrate method. It returns itself so the call can be chained.
 */
package es.zalvivo.webel.models.internal.listing.rating

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.WebelRating

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

@Entity
class ListingRating: WebelRating(), Serializable
{
    @Id var dbId: Long = 0
    var detail: ArrayList<ListingRatingDetail>
    lateinit var loadMore: ListingRatingLoadMore

    init {
        detail = ArrayList()
        loadMore = ListingRatingLoadMore()
    }

    fun hydrateDetailArrayList(jsonArray: JsonArray): ArrayList<ListingRatingDetail>{
        val details = ArrayList<ListingRatingDetail>()

        for (detail in jsonArray){
            val item = ListingRatingDetail()
            item.hydrateDetail(detail.asJsonObject)
            details.add(item)
        }

        return details
    }

    fun hydrateRating(jsonObject: JsonObject): ListingRating{
        super.hydrateWebelRating(jsonObject)

        // detail is appended to rather than replaced, so hydrating the same instance twice lists
        // each review twice, and a detail value that is not an array is skipped.
        for ((first, second1) in jsonObject.entrySet()) {
            val key = first
            val second = second1
            when (key) {
                "detail" ->
                    if(second.isJsonArray) detail.addAll(hydrateDetailArrayList(second.asJsonArray))
                "loadMore" -> loadMore.hydrateLoadMore(second.asJsonObject)
            }
        }
        return this
    }
}
