/*
 * A ServiceUser subtype with no extra fields, letting Service tell clients from professionals by
 * type.
 */
package es.zalvivo.webel.models.internal.service

import com.google.gson.JsonObject
import java.io.Serializable

class ServiceClient : ServiceUser(), Serializable {

    fun hydrateServiceClient(jsonObject: JsonObject): ServiceClient {
        super.hydrateServiceUser(jsonObject)

        return this
    }
}
