package es.zalvivo.webel.models.internal.listing.level.challenges.detail

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * A class that holds information about the additional progress of the detail of the challenges of the level of a listing.
 */
abstract class ListingLevelChallengesDetailProgressAdditional : Serializable {

    /**
     * Hydrate from json object the additional progress of the detail of the challenges of the level of a listing
     *
     * @param jsonObject The json object the additional progress of the detail of the challenges of the level of a listing
     */
    abstract fun hydrateAdditional(jsonObject: JsonObject)

}
