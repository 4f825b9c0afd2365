/*
 * Stores an optional thumbnail string and a full image string as an ObjectBox entity. Hydrate
 * copies whichever of the two keys the JSON has, leaves the other null and returns this.
 */
package es.zalvivo.webel.models.internal.messaging.chat

import com.google.gson.JsonObject
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class Image {

    @Id
    var dbId: Long = 0

    var thumbnail: String? = null
    var complete: String? = null

    fun hydrateImage(jsonObject: JsonObject): Image {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "thumbnail" -> this.thumbnail = value.asString
                "complete" -> this.complete = value.asString
            }
        }
        return this
    }

}
