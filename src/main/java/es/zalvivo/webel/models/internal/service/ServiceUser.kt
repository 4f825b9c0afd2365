/*
 * Holds the identity, display and permission fields shared by clients and professionals.
 * Subclasses call hydrateServiceUser first and then read their own keys. Missing keys keep the
 * defaults set here.
 */
package es.zalvivo.webel.models.internal.service

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.WebelRating
import es.zalvivo.webel.models.internal.user.WebelUserName
import java.io.Serializable

open class ServiceUser : Serializable {

    var id: String = ""
    var name: WebelUserName = WebelUserName()
    var image: String? = null
    var rating: WebelRating = WebelRating()
    var canShare: Boolean = false

    var verified: Boolean = false
    var listingViewBlocked: Tag = Tag()

    /**
     * The method returns nothing and fills this instance in place. It calls name, rating and
     * listingViewBlocked on their existing objects rather than replacing them, so values already
     * there can carry over where a key leaves them untouched.
     */
    fun hydrateServiceUser(jsonObject: JsonObject) {

        jsonObject.entrySet().forEach {
            when (it.key) {
                "_id" -> id = it.value.asString
                "name" -> name.setName(it.value.asString)
                "image" -> image = it.value.asString
                "rating" -> rating.hydrateWebelRating(it.value.asJsonObject)
                "canShare" -> canShare = it.value.asBoolean
                "verified" -> verified = it.value.asBoolean
                "listingViewBlocked" -> listingViewBlocked.hydrateTag(it.value.asJsonObject)
            }
        }
    }
}
