/*
 * Fills a RateUser from JSON and ignores other keys; name and image are updated in place rather
 * than replaced.
 */
package es.zalvivo.webel.models.internal.reviews

import com.google.gson.JsonObject
import es.zalvivo.webel.models.ImageSet
import es.zalvivo.webel.models.internal.user.WebelUserName
import java.io.Serializable

/**
 * Who wrote a review, or who is being rated: id, name and picture.
 */
class RateUser : Serializable {
    var id: String = ""
    var name: WebelUserName = WebelUserName()
    var image: ImageSet = ImageSet()

    fun hydrateRateUser(jsonObject: JsonObject): RateUser {
        for ((key, value) in jsonObject.entrySet()) {
            // The "imageSet" key feeds the image field, and name gets the raw string through
            // setName.
            when (key) {
                "_id" -> id = value.asString
                "name" -> name.setName(value.asString)
                "imageSet" -> image.hydrateImageSet(value.asJsonObject)
            }
        }
        return this
    }
}
