/*
 * Builds tracking event payloads as JSON. Each public builder fills a data object with its own
 * fields. It then hands that object, with a fixed event name, to a private wrapper that adds a
 * version string and the name.
 */
package es.zalvivo.webel.models.internal.tracking

import com.google.gson.JsonObject

class BigData {
    companion object {
        fun createUtmDataJson(utmData: UtmData): JsonObject {
            val body = JsonObject()
            // The UtmData values go under utm_ prefixed keys, not the tilde keys they were read
            // from.
            body.addProperty("utm_campaign", utmData.campaign)
            body.addProperty("utm_medium", utmData.medium)
            body.addProperty("utm_source", utmData.source)

            return createBodyBigDataJson("utm_data", body)
        }

        fun createClientWorkAreaNotAvailable(email: String, municipality: String): JsonObject {
            val data = JsonObject()
            data.addProperty("email", email)
            data.addProperty("municipality", municipality)

            return createBodyBigDataJson("client_work_area_not_available", data)
        }

        fun createProfessionalWorkAreaNotAvailable(email: String, municipality: String): JsonObject {
            val data = JsonObject()
            data.addProperty("email", email)
            data.addProperty("municipality", municipality)

            return createBodyBigDataJson("professional_work_area_not_available", data)
        }

        /**
         * Wraps data as version, name and data. The version defaults to 1, which becomes the
         * string v1, and no caller here passes another value.
         */
        private fun createBodyBigDataJson(name: String, data: JsonObject, version: Int = 1): JsonObject {
            val json = JsonObject()
            json.addProperty("version", "v$version")
            json.addProperty("name", name)
            json.add("data", data)

            return json
        }
    }
}
