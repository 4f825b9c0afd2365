/*
 * Holds a calendar entry for export, filled from JSON by hydrateCalendarToExport. Timestamps go
 * through AppUtils.parseUtcDateChecked. The address and summary objects created with the instance
 * are filled in place rather than replaced. Description stays null unless its key is present.
 */
package es.zalvivo.webel.models.internal.calendar

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.city.Address
import app.util.AppUtils
import java.io.Serializable
import java.util.Date

class CalendarToExport : Serializable {
    var uid: String = ""
    var updatedAt: Date = Date()
    var startAt: Date = Date()
    var endAt: Date = Date()
    var address: Address = Address()
    var summary: Summary = Summary()
    var description: String? = null
    var serviceLink: String = ""

    /**
     * Unknown keys are ignored and absent ones keep their defaults, so dates left unset stay at
     * the time of construction. It returns this for chaining.
     */
    fun hydrateCalendarToExport(jsonObject: JsonObject): CalendarToExport {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "uid" -> uid = value.asString
                "updatedAt" -> updatedAt = AppUtils.parseUtcDateChecked(value.asString)
                "startAt" -> startAt = AppUtils.parseUtcDateChecked(value.asString)
                "endAt" -> endAt = AppUtils.parseUtcDateChecked(value.asString)
                "address" -> address.hydrateAddressFromJson(value.asJsonObject)
                "summary" -> summary.hydrateSummary(value.asJsonObject)
                "serviceLink" -> serviceLink = value.asString
                "description" -> description = value.asString
            }
        }
        return this
    }

    class Summary : Serializable {
        var userName: String = ""
        var categoryId: String = ""

        /**
         * Reads only userName and categoryId and returns itself, matching the in-place call from
         * hydrateCalendarToExport.
         */
        fun hydrateSummary(jsonObject: JsonObject): Summary {
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "userName" -> userName = value.asString
                    "categoryId" -> categoryId = value.asString
                }
            }
            return this
        }
    }
}
