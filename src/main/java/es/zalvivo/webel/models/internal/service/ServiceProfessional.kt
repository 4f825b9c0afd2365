/*
 * A ServiceUser that also carries a phone Tag. Hydration fills the shared user fields first, then
 * the phone, which stays null when its key is absent.
 */
package es.zalvivo.webel.models.internal.service

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import java.io.Serializable

class ServiceProfessional : ServiceUser(), Serializable {

    var phone: Tag? = null

    fun hydrateServiceProfessional(jsonObject: JsonObject): ServiceProfessional {
        super.hydrateServiceUser(jsonObject)

        jsonObject.entrySet().forEach {
            when (it.key) {
                "phone" -> phone = Tag().hydrateTag(it.value.asJsonObject)
            }
        }

        return this
    }
}
