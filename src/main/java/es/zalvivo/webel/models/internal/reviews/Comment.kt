package es.zalvivo.webel.models.internal.reviews

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * The comments of a review: the public one everyone sees and the private one for Webel.
 */
class Comment : Serializable {
    var public: String? = null
    var private: String? = null

    fun hydrateComment(jsonObject: JsonObject): Comment {
        for ((key, value) in jsonObject.entrySet()) {
            if (value.isJsonNull) continue
            when (key) {
                "public" -> public = value.asString
                "private" -> private = value.asString
            }
        }
        return this
    }
}
