/*
 * Models a socket message as a notification type plus a raw JSON data object, and decodes that
 * data on demand into type-specific fields. hydrateSocketMessage maps the type string onto
 * NotificationType and stores data unparsed. typeStatusData then builds a fresh DataByType from it
 * on each read. DataByType fills a setup step, chat id, balance and a professional calendar, and
 * the calendar's date ranges come from an array of objects parsed through AppUtils.
 */
package es.zalvivo.webel.models.internal

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.payments.Money

import app.util.AppUtils

import app.model.NotificationType
import app.model.SetupStep

import java.io.Serializable
import java.util.ArrayList
import java.util.Date

class SocketMessage : Serializable {
    var type = NotificationType.Unknown
    var data = JsonObject()

    /**
     * This is a custom getter, so every access re-parses data into a new DataByType, and changes
     * made to a returned object are not kept.
     */
    val typeStatusData get() = DataByType().hydrateDataByType(data)

    fun hydrateSocketMessage(jsonObject: JsonObject): SocketMessage {
        jsonObject.entrySet().forEach {
            // The type entry must be a JSON string, and the lookup map from each NotificationType
            // value is rebuilt on every call.
            when(it.key) {
                "type" -> {
                    // Unmatched values fall back to Unknown
                    this.type = NotificationType.values().associateBy { it.value }[it.value.asString]?: NotificationType.Unknown
                }
                "data" -> {
                    this.data = it.value.asJsonObject
                }
            }
        }

        return this
    }

    /**
     * Reads the enabled flag straight from data. If data has no enabled key, get returns null and
     * this call throws.
     */
    fun isInMaintenance(): Boolean {
        return data.get("enabled").asBoolean
    }

    open class DataByType {
        var subtype = SetupStep.UNKNOWN
        var chatId = ""
        var balance = Money()
        var professionalCalendar = ProfessionalCalendar()

        fun hydrateDataByType(jsonObject: JsonObject): DataByType {
            jsonObject.entrySet().forEach {
                when (it.key) {
                    "subtype" -> {
                        // subtype is matched by its integer value against SetupStep. A number with
                        // no matching step leaves UNKNOWN.
                        this.subtype = SetupStep.values().associateBy { it.value }[it.value.asInt]?: SetupStep.UNKNOWN
                    }
                    "chatId" -> {
                        this.chatId =  it.value.asString
                    }
                    "balance" -> {
                        // balance and professionalCalendar are filled in place on the instances
                        // created together with this DataByType.
                        this.balance.hydrateMoney(it.value.asJsonObject)
                    }
                    "professionalCalendar" -> {
                        this.professionalCalendar.hydrateProfessionalCalendar(it.value.asJsonObject)
                    }
                }
            }

            return this
        }

        class ProfessionalCalendar : Serializable {
            /**
             * Stays null until a range key arrives, and is then replaced with a newly built list.
             */
            var ranges: ArrayList<Range>? = null
            var professionalId = ""

            fun hydrateProfessionalCalendar(jsonObject: JsonObject): ProfessionalCalendar {
                for (it in jsonObject.entrySet()) {
                    when (it.key) {
                        "professional" -> {
                            this.professionalId = it.value.asString
                        }
                        "range" -> {
                            this.ranges = Range.hydrateRangeArray(it.value.asJsonArray)
                        }
                    }
                }

                return this
            }

            class Range : Serializable{
                var startDate: Date? = null
                var endDate: Date? = null

                fun hydrateRange(jsonObject: JsonObject): Range {
                    jsonObject.entrySet().forEach {
                        when(it.key) {
                            "startDate" -> {
                                // Both dates go through AppUtils.parseDateOnly, so how a malformed
                                // string is handled is decided there.
                                this.startDate = AppUtils.parseDateOnly(it.value.asString)
                            }
                            "endDate" -> {
                                this.endDate = AppUtils.parseDateOnly(it.value.asString)
                            }
                        }
                    }
                    return this
                }

                companion object {
                    /**
                     * Builds one Range per array element, keeping their order. An empty array
                     * yields an empty list, and a non-object element makes asJsonObject throw.
                     */
                    fun hydrateRangeArray(jsonArray: JsonArray): ArrayList<Range> {
                        val ranges = ArrayList<Range>()
                        jsonArray.forEach {
                            ranges.add(Range().hydrateRange(it.asJsonObject))
                        }
                        return ranges
                    }
                }
            }
        }
    }
}
