/*
 * CompletationListing is an ObjectBox entity holding a listing's completion percent and
 * per-section progress, filled from JSON. The progress object is hydrated in place rather than
 * replaced.
 */
package es.zalvivo.webel.models.internal.listing.completation

import com.google.gson.JsonObject

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.io.Serializable

@Entity
class CompletationListing: Serializable {

    /**
     * An id of 0 makes ObjectBox treat the object as new and assign an id when it is stored.
     */
    @Id var dbId: Long = 0

    var percent: Int = 0
    var progress: CompletationListingProgress = CompletationListingProgress()

    /**
     * Reads the completion percent and progress
     * from the received JSON object
     */
    fun hydrateCompletationListing(jsonObject: JsonObject) {
        jsonObject.entrySet().forEach { (k, v) ->

            when(k) {
                "percent" -> this.percent = v.asInt
                "progress" -> this.progress.hydrateProgress(v.asJsonObject)
            }
        }
    }
}
