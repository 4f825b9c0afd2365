package es.zalvivo.webel.models.internal

import com.google.gson.JsonObject
import app.model.MediaType
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.io.Serializable

/**
 * The media a change log entry shows: an image or a Lottie animation at url.
 */
@Entity
class Resource : Serializable {
    @Id
    var dbId: Long = 0
    var url: String? = null
    var type: MediaType = MediaType.IMAGE

    /**
     * Only url and type are read; a type code with no matching MediaType leaves type as it was.
     */
    fun hydrateWebelResource(jsonObject: JsonObject) {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "url" -> url = value.asString
                "type" -> type = MediaType.values().associateBy { it.value }[value.asInt] ?: type
            }
        }
    }
}
