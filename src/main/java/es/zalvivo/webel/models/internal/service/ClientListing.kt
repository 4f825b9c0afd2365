/*
 * Wraps listing data so it can sit in the client service list with the LISTING_ITEM style. The
 * companion builds one ClientListing per array element, keeping array order.
 */
package es.zalvivo.webel.models.internal.service

import app.model.ListingItemType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.user.ListingData
import java.io.Serializable

class ClientListing : ClientServiceListItem, Serializable {

    override var style= ListingItemType.LISTING_ITEM
    var listingData = ListingData()

    fun hydrateClientListing(jsonObject: JsonObject): ClientListing {
        // The whole object goes to hydrateProfessional with true as its second argument.
        listingData.hydrateProfessional(jsonObject, true)
        return this
    }

    companion object {
        fun hydrateArrayListClientListing(jsonArray: JsonArray): ArrayList<ClientListing> {
            val result = ArrayList<ClientListing>()
            jsonArray.forEach { jsonElement ->
                result.add(ClientListing().hydrateClientListing(jsonElement.asJsonObject))
            }
            return result
        }
    }
}
