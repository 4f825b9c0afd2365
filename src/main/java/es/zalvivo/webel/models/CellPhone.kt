/*
 * Holds a phone number, its country ISO code and a verification status, filled key by key from
 * JSON and turned back into JSON through Gson. hydratePhone maps the integer status through
 * getStatus, and getFormatPhone prefixes the number with the country name found for isoCode.
 */
package es.zalvivo.webel.models

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import utils.CountryUtils
import java.io.Serializable
import app.model.parseJsonOrEmpty

class CellPhone() : Serializable {

    enum class Status(val value: Int): Serializable {
        DISABLED(0),
        NOT_VERIFIED(1),
        VERIFIED(2)
    }

    constructor(number: String, isoCode: String, status: Status) : this() {
        this.number = number
        this.isoCode = isoCode
        this.status = status
    }

    var number: String  = ""
    var isoCode: String  = ""
    var status: Status = Status.NOT_VERIFIED

    /**
     * Returns null rather than the bare number when no country matches isoCode.
     */
    fun getFormatPhone(context: Context): String? {
        val country = CountryUtils.getCountryByCode(context, isoCode)
        return if (country != null)
            country.name + " " + number
        else
            null
    }

    /**
     * Keys not listed are ignored and absent keys keep their current values; returns this so calls
     * can chain.
     */
    fun hydratePhone(jsonObject: JsonObject): CellPhone {

        for (entry in jsonObject.entrySet())
        {
            when(entry.key){
                "number" -> number = entry.value.asString
                "isoCode" -> isoCode = entry.value.asString
                "status" -> status = getStatus(entry.value.asInt)
            }
        }

        return this
    }


    fun isVerified() = status == Status.VERIFIED


    fun toJson(): JsonObject = Gson().toJson(this).parseJsonOrEmpty()

    /**
     * Builds a value-to-enum map on each call; e.g. 2 gives VERIFIED, while an unknown code such
     * as 7 falls back to NOT_VERIFIED.
     */
    private fun getStatus(value: Int): Status {
        val valuesEnum = Status.values()
        return valuesEnum.associateBy(Status::value)[value] ?: Status.NOT_VERIFIED
    }

}
