/*
 * Describes a linked calendar account, filled from JSON by copying the _id, calendarId and email
 * keys onto an instance.
 */
package es.zalvivo.webel.models.internal.calendar

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CalendarAccount: Serializable {

    /* Main Data */
    @SerializedName("_id") var id: String = ""
    var calendarId: String = ""
    var email: String = ""


    /**
     * Hydration
     */
    companion object {

        /**
         * Builds one account per array element, and every element must be a JSON object. An empty
         * array gives an empty list.
         */
        fun hydrateCalendarAccountList(jsonArray: JsonArray): ArrayList<CalendarAccount> {
            val list: ArrayList<CalendarAccount> = arrayListOf()
            jsonArray.forEach {
                list.add(CalendarAccount().hydrateCalendarAccount(it.asJsonObject))
            }
            return list
        }

    }

    /**
     * Skips unknown keys and keeps the empty-string defaults for missing ones. Returns this so the
     * companion can add it in one call.
     */
    fun hydrateCalendarAccount(jsonObject: JsonObject): CalendarAccount {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "_id" -> id = value.asString
                "calendarId" -> calendarId = value.asString
                "email" -> email = value.asString
            }
        }
        return this
    }

}
