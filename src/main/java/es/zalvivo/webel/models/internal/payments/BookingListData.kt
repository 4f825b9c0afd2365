/*
 * Turns a JSON array of bookings into BookingListData objects. The companion builds one object per
 * element, and hydrateBookingListData copies each known key into a field. Nested objects go to
 * Money, Tags and StatusLabel, each of which fills itself and returns itself so calls can be
 * chained. Keys are matched by name in whatever order the JSON lists them, unrecognised keys are
 * skipped, and fields whose key is absent keep their defaults.
 */
package es.zalvivo.webel.models.internal.payments

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.user.WebelUserName
import app.util.AppUtils
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import app.model.DisputeStatus
import app.model.RequestOrServiceKind

/**
 * Every field starts with a non-null default, so a partly filled JSON object still gives a usable
 * booking; only tags stays null when the "tags" key is missing.
 */
class BookingListData : Serializable {

    var id: String = ""
    var contractId: String = ""
    var categoryId: String = ""
    var type: RequestOrServiceKind = RequestOrServiceKind.UNKNOWN
    var professionalName: WebelUserName = WebelUserName()
    var professionalImage: String = ""
    var paidAt: Date = Date()
    var serviceDate: Date = Date()
    var price: Money = Money()
    var tags: Tags? = null

    inner class Tags : Serializable {

        var statusLabel: StatusLabel? = null

        /**
         * Reads only the statusLabel key, and a fresh StatusLabel replaces any earlier one.
         */
        fun hydrateTags(jsonObject: JsonObject): Tags {

            jsonObject.entrySet().forEach {
                when (it.key) {
                    "statusLabel" -> {
                        statusLabel = StatusLabel().hydrateStatusLabel(it.value.asJsonObject)
                    }
                }
            }

            return this
        }

        inner class StatusLabel : Tag(), Serializable {

            var type: DisputeStatus = DisputeStatus.UNKNOWN

            fun hydrateStatusLabel(jsonObject: JsonObject): StatusLabel {

                // Fills the inherited Tag fields first, then scans the same object again for the
                // numeric type code.
                super.hydrateTag(jsonObject)

                jsonObject.entrySet().forEach {

                    // The value-to-status map is rebuilt on every call; if two DisputeStatus
                    // entries shared a value, associateBy would keep the last one.
                    when (it.key) {
                        "type" -> {
                            // Unknown numeric values fall back to UNKNOWN
                            type = DisputeStatus.values().associateBy { status -> status.value }[it.value.asInt]
                                ?: DisputeStatus.UNKNOWN
                        }
                    }
                }

                return this
            }
        }
    }

    fun hydrateBookingListData(jsonObject: JsonObject): BookingListData {

        jsonObject.entrySet().forEach {
            when (it.key) {
                "_id" -> {
                    id = it.value.asString
                }
                "type" -> {
                    // Unknown numeric values fall back to UNKNOWN
                    type = RequestOrServiceKind.values().associateBy { kind -> kind.value }[it.value.asInt]
                        ?: RequestOrServiceKind.UNKNOWN
                }
                "professionalName" -> {
                    professionalName = WebelUserName().setName(it.value.asString)
                }
                "contract" -> {
                    contractId = it.value.asString
                }
                "professionalImage" -> {
                    professionalImage = it.value.asString
                }
                "price" -> {
                    // Fills the existing Money in place, whereas tags is replaced, so price fields
                    // missing from the JSON keep their earlier values.
                    price.hydrateMoney(it.value.asJsonObject)
                }
                "paidAt" -> {
                    // If parseDateOnly returns null, the current time is used instead of null.
                    paidAt = AppUtils.parseDateOnly(it.value.asString) ?: Date()
                }
                "serviceDate" -> {
                    serviceDate = AppUtils.parseDateOnly(it.value.asString) ?: Date()
                }
                "categoryId" -> {
                    categoryId = it.value.asString
                }
                "tags" -> {
                    tags = Tags().hydrateTags(it.value.asJsonObject)
                }
            }
        }

        return this
    }

    companion object {

        /**
         * Keeps the array order, and an empty array gives an empty list. Every element must be a
         * JSON object, since asJsonObject throws otherwise.
         */
        fun hydrateBookingsList(jsonArray: JsonArray): ArrayList<BookingListData> {

            val arrayList = ArrayList<BookingListData>()
            jsonArray.forEach {

                val bookingListData = BookingListData()
                    .hydrateBookingListData(it.asJsonObject)

                arrayList.add(bookingListData)
            }
            return arrayList
        }
    }
}
