/*
 * Turns a Gson JSON object describing a chat header into a tree of optional sections, each filled
 * by its own hydrate method that writes into the receiver and returns it so that construction and
 * hydration chain in one expression. hydrateChatHeader walks the top-level keys and builds a fresh
 * section object only for the keys it knows. Unknown keys are ignored, and missing ones leave the
 * field untouched. Every section that extends Tag first passes the same JSON object to
 * super.hydrateTag and then reads its own keys, so the inherited tag fields and the section fields
 * come from one object. ServiceInfo also renders its schedule as display text or converts it to
 * Schedule objects, and AddressHeader converts itself into an Address.
 */
package es.zalvivo.webel.models.internal.messaging.chat

import app.util.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.city.Coordinate

import app.util.AppUtils.capitalizeFirst
import app.helpers.Helpers

import app.model.RecurrenceType

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each nullable field stays null until its key appears in a hydrated object. Hydrating the same
 * instance twice keeps sections from the first call whose keys are absent in the second.
 */
class ChatHeader : Serializable{
    var canSendBudget    : Tag? = null
    var service          : ServiceHeader? = null
    var request          : RequestHeader? = null
    var address          : AddressHeader? = null
    /**
     * Filled from the "schedule" key, although its type is ServiceInfo.
     */
    var schedule         : ServiceInfo? = null
    var addressNotFound  : AddressNotFound? = null
    var cancellation     : CancellationHeader? = null
    var rating           : RatingHeader?=null
    var eventExport      : EventExport? = null
    var claim            : ClaimHeader? = null
    var canBook          : Tag? = null
    var canEditRequest   : CanEditRequest? = null

    /**
     * Each recognised key must map to a JSON object, because asJsonObject throws
     * IllegalStateException for arrays, primitives and JSON null. Typical use is
     * ChatHeader().hydrateChatHeader(json), since the method returns this.
     */
    fun hydrateChatHeader(jsonObject : JsonObject) : ChatHeader{

        for (entry in jsonObject.entrySet()) {

            // canSendBudget and canBook are both plain Tag instances, hydrated from their own
            // objects.
            when (entry.key){
                "service"         -> service = ServiceHeader().hydrateServiceHeader(entry.value.asJsonObject)
                "request"         -> request = RequestHeader().hydrateRequestHeader(entry.value.asJsonObject)
                "canSendBudget"   -> canSendBudget = Tag().hydrateTag(entry.value.asJsonObject)
                "address"         -> address = AddressHeader().hydrateAddressHeader(entry.value.asJsonObject)
                "schedule"        -> schedule = ServiceInfo().hydrateServiceInfo(entry.value.asJsonObject)
                "addressNotFound" -> addressNotFound = AddressNotFound().hydrateAddressNotFound(entry.value.asJsonObject)
                "cancellation"    -> cancellation = CancellationHeader().hydrateCancellationHeader(entry.value.asJsonObject)
                "rating"          -> rating = RatingHeader().hydrateRatingHeader(entry.value.asJsonObject)
                "eventExport"     -> eventExport= EventExport().hydrateEventExport(entry.value.asJsonObject)
                "claim"           -> claim = ClaimHeader().hydrateClaimHeader(entry.value.asJsonObject)
                "canBook"         -> canBook = Tag().hydrateTag(entry.value.asJsonObject)
                "canEditRequest"  -> canEditRequest = CanEditRequest().hydrateCanEditRequest(entry.value.asJsonObject)
            }
        }

        return this
    }

    /**
     * Inner class, so it can only be created through a ChatHeader instance, as hydrateChatHeader
     * does.
     */
    inner class CanEditRequest : Tag(), Serializable{
        var requestId : String = ""

        /**
         * Tag fields are read first, then requestId, which stays "" when the key is absent.
         */
        fun hydrateCanEditRequest(jsonObject : JsonObject) : CanEditRequest{
            super.hydrateTag(jsonObject)
            for (entry in jsonObject.entrySet()) {
                when(entry.key){
                    "requestId" -> requestId = entry.value.asString
                }
            }
            return this
        }
    }

    inner class AddressNotFound : Tag(), Serializable{
        /**
         * Stays false unless the JSON carries the flag explicitly.
         */
        var alreadyNotified : Boolean = false

        fun hydrateAddressNotFound(jsonObject: JsonObject) : AddressNotFound{

            super.hydrateTag(jsonObject)

            for (entry in jsonObject.entrySet()) {
                when (entry.key){
                    "alreadyNotified" -> alreadyNotified = entry.value.asBoolean
                }
            }
            return this
        }

    }

    /**
     * Holds either a one-off slot (punctual) or a weekly list (recurrent). The formatting methods
     * prefer punctual whenever both are set.
     */
    open inner class ServiceInfo() : Tag(), Serializable{

        var punctual  : Punctual? = null
        var recurrent : ArrayList<Recurrent>? = null

        /**
         * Builds "<day> <start>-<end>" for each entry, in list order. The counter i adds the "  |
         * " separator through Helpers.joinStrings before every entry except the first. For two
         * entries A and B the result is "A  |  B". A null or empty list gives "".
         */
        private fun getRecurrentSchedulesAsString(): String{
            var dateString = ""
            var i = 0
            recurrent?.forEach{
                if (i != 0){ dateString= Helpers.joinStrings(dateString, "  |  ") }
                val dayName = AppUtils.getDayName(it.day)
                val formattedStartTime = AppUtils.formatDurationHHMM(it.startMinutes)
                val formattedEndTime = AppUtils.formatDurationHHMM(it.endMinutes)
                dateString = dateString.plus("$dayName $formattedStartTime-$formattedEndTime")
                i++
            }
            return dateString
        }

        /**
         * Every array element must be a JSON object. Each one becomes a new Recurrent in array
         * order.
         */
        private  fun hydrateRecurrentList(jsonArray:JsonArray) : ArrayList<Recurrent>{
            val recurrentList = ArrayList<Recurrent>()

            for (element in jsonArray){
                recurrentList.add(Recurrent().hydrateRecurrent(element.asJsonObject))
            }
            return recurrentList
        }

        /**
         * Returns one of three shapes. If punctual is set, the result is "<formatted date> -
         * <start>-<end>", and any recurrent list is ignored. If only recurrent is set, the result
         * is the joined weekly text. If neither is set, the result is "". The date pattern is
         * applied in the device default locale, so the weekday name follows that locale.
         */
        fun getSchedulesAsString(): String{
            return if (punctual!= null){
                // Format for date as "Miercoles dd/mm"
                val formattedDate = SimpleDateFormat("EEEE dd/MM", Locale.getDefault()).format(punctual!!.date).capitalizeFirst()
                // Start and end are minute counts, formatted by AppUtils.formatDurationHHMM.
                val formattedStartTime = AppUtils.formatDurationHHMM(punctual!!.startMinutes)
                val formattedEndTime = AppUtils.formatDurationHHMM(punctual!!.endMinutes)
                formattedDate + " - " + formattedStartTime + "-" + formattedEndTime
            }else if (recurrent!= null){
                getRecurrentSchedulesAsString()
            } else {
                ""
            }
        }

        /**
         * Returns null rather than an empty list when recurrent is null, and never looks at
         * punctual. Each Recurrent maps to Schedule(startMinutes, endMinutes, day), in that
         * argument order.
         */
        fun getServiceInfoAsScheduleList() : ArrayList<Schedule>?{
            return recurrent?.mapTo(ArrayList()) {
                Schedule( it.startMinutes, it.endMinutes, it.day )
            }
        }

        fun hydrateServiceInfo(jsonObject: JsonObject) : ServiceInfo{

            super.hydrateTag(jsonObject)

            for (entry in jsonObject.entrySet()) {
                when (entry.key){
                    "punctual" ->  punctual = Punctual().hydratePunctual(entry.value.asJsonObject)
                    "recurrent" -> {
                        // An empty array leaves recurrent as it was, null on a fresh instance. The
                        // string formatter then falls through to "", and the schedule-list
                        // conversion returns null instead of an empty list. A non-array value
                        // makes asJsonArray throw.
                        if (entry.value.asJsonArray.count() != 0){
                            recurrent = hydrateRecurrentList(entry.value.asJsonArray)
                        }

                    }
                }
            }

            return this
        }

        inner class Recurrent() : Serializable{
            /**
             * The day is an integer handed unchanged to AppUtils.getDayName and to Schedule. It
             * defaults to 0 when the key is absent.
             */
            var day = 0
            var startMinutes = 0
            var endMinutes = 0

            fun hydrateRecurrent(jsonObject: JsonObject) : Recurrent {
                for (entry in jsonObject.entrySet()) {
                    when(entry.key){
                        "day"          -> day = entry.value.asInt
                        "startMinutes" -> startMinutes = entry.value.asInt
                        "endMinutes"   -> endMinutes = entry.value.asInt
                    }
                }
                return this
            }
        }

        inner class Punctual() : Serializable{

            /**
             * Defaults to the moment of construction. hydratePunctual also falls back to the
             * current moment when parseDateOnly returns null, so an unparseable date silently
             * becomes now.
             */
            var date = Date()
            var startMinutes = 0
            var endMinutes = 0

            fun hydratePunctual(jsonObject: JsonObject) : Punctual {
                for (entry in jsonObject.entrySet()) {
                    when(entry.key){
                        "date" -> date = AppUtils.parseDateOnly(entry.value.asString) ?: Date()
                        "startMinutes" -> startMinutes = entry.value.asInt
                        "endMinutes"   -> endMinutes = entry.value.asInt
                    }
                }
                return this
            }

            /**
             * Copies the date and startMinutes (as time) into a new WebelDate, and drops
             * endMinutes. Inside apply the receiver is the WebelDate, so the this@Punctual label
             * is needed to read this slot's date rather than the WebelDate's own field.
             */
            fun toWebelDate(): WebelDate {
                return WebelDate().apply{
                    date = this@Punctual.date
                    time = startMinutes
                }
            }
        }
    }

    inner class ServiceHeader : Tag(), Serializable{
        var serviceId  : String = ""
        var ended      : Boolean = false
        /**
         * Unlike serviceId, which defaults to "", contractId stays null when the key is missing.
         */
        var contractId : String? = null

        fun hydrateServiceHeader(jsonObject: JsonObject) : ServiceHeader{

            super.hydrateTag(jsonObject)

            for (entry in jsonObject.entrySet()) {
                when (entry.key){
                    "serviceId"  ->  serviceId = entry.value.asString
                    "ended"      ->  ended     = entry.value.asBoolean
                    "contractId" ->  contractId = entry.value.asString
                }
            }
            return this
        }
    }

    inner class RequestHeader : Tag(), Serializable{

        var requestId : String = ""

        fun hydrateRequestHeader(jsonObject: JsonObject) : RequestHeader{

            super.hydrateTag(jsonObject)

            for (entry in jsonObject.entrySet()) {
                when (entry.key){ "requestId" ->  requestId = entry.value.asString }
            }
            return this
        }
    }

    inner class AddressHeader : Tag(), Serializable{

        var cityId       : String = ""
        var workAreaId   : String = ""
        var workAreaName : String = ""
        /**
         * Hydrated in place rather than replaced, so the Coordinate created with the header is
         * reused. toAddress hands this same instance to the Address.
         */
        var coordinates  : Coordinate = Coordinate()
        /**
         * Null until a "details" object arrives. toAddress then falls back to empty strings.
         */
        var details      : Details? = null

        fun hydrateAddressHeader(jsonObject: JsonObject) : AddressHeader{

            super.hydrateTag(jsonObject)

            for (entry in jsonObject.entrySet()) {
                when (entry.key){
                    "cityId"       ->  cityId       = entry.value.asString
                    "workAreaId"   ->  workAreaId   = entry.value.asString
                    "workAreaName" ->  workAreaName = entry.value.asString
                    "coordinates"  ->  coordinates.hydrateCoordinate(entry.value.asJsonObject)
                    "details"      ->  details      = Details().hydrateDetails(entry.value.asJsonObject)
                }
            }
            return this
        }

        inner class Details : Serializable{
            var street     : String = ""
            var locality   : String? = null
            var number     : String? = null
            var zipCode    : String = ""
            var additional : String? = null
            /**
             * Defaults to false when the key is absent.
             */
            var additionalHidden: Boolean = false

            fun hydrateDetails(jsonObject: JsonObject) : Details{
                for (entry in jsonObject.entrySet()) {
                    when (entry.key){
                        "street"     -> street     = entry.value.asString
                        "locality"   -> locality   = entry.value.asString
                        "number"     -> number     = entry.value.asString
                        "zipCode"    -> zipCode    = entry.value.asString
                        "additional" -> additional = entry.value.asString
                        "additionalHidden" -> additionalHidden = entry.value.asBoolean
                    }
                }
                return this
            }
        }

        /**
         * The nullable detail fields become "" when missing. If details itself is null, every
         * street-level field is "" and additionalHidden is null.
         */
        fun toAddress(): Address {
            val address = Address()
            address.workAreaId = workAreaId
            address.workAreaName = workAreaName
            address.cityId = cityId
            address.coordinates = coordinates
            address.street = details?.street ?: ""
            address.number = details?.number ?: ""
            address.additional = details?.additional ?: ""
            address.locality = details?.locality ?: ""
            address.zipCode = details?.zipCode ?: ""
            address.additionalHidden = details?.additionalHidden
            return address
        }
    }

    inner class CancellationHeader : Tag(), Serializable{
        /**
         * UNKNOWN until hydrated, and also the result for any unmatched code.
         */
        var serviceType : RecurrenceType = RecurrenceType.UNKNOWN
        var requestId   : String? = null
        var serviceId   : String? = null

        /**
         * A map from RecurrenceType.getValue to its constant is rebuilt on every "serviceType"
         * key. An integer that no constant returns from getValue yields UNKNOWN instead of an
         * exception.
         */
        fun hydrateCancellationHeader(jsonObject: JsonObject) : CancellationHeader{

            super.hydrateTag(jsonObject)

            for (entry in jsonObject.entrySet()) {
                when (entry.key){
                    "serviceType"  -> serviceType  = RecurrenceType.values().associateBy(RecurrenceType::getValue)[entry.value.asInt] ?: RecurrenceType.UNKNOWN
                    "serviceId"    -> serviceId    = entry.value.asString
                    "requestId"    -> requestId    = entry.value.asString
                }
            }

            return this
        }
    }

    /**
     * RatingHeader, EventExport and ClaimHeader read the same two keys the same way. Each field
     * keeps "" when its key is missing.
     */
    inner class RatingHeader : Tag(), Serializable{
        var serviceId   : String = ""
        var contractId  : String = ""

        fun hydrateRatingHeader(jsonObject: JsonObject) : RatingHeader{

            super.hydrateTag(jsonObject)

            for (entry in jsonObject.entrySet()) {
                when (entry.key){
                    "serviceId"    -> this.serviceId    = entry.value.asString
                    "contractId"  ->  this.contractId  = entry.value.asString
                }
            }

            return this
        }
    }

    inner class EventExport : Tag(), Serializable{
        var serviceId  : String = ""
        var contractId : String = ""
        /**
         * Same key handling as RatingHeader, after the Tag fields are read.
         */
        fun hydrateEventExport(jsonObject: JsonObject) : EventExport{

            super.hydrateTag(jsonObject)

            for (entry in jsonObject.entrySet()) {
                when (entry.key){
                    "serviceId"    -> this.serviceId    = entry.value.asString
                    "contractId"  ->  this.contractId  = entry.value.asString
                }
            }

            return this
        }
    }

    inner class ClaimHeader : Tag(), Serializable{
        var serviceId  : String = ""
        var contractId : String = ""
        /**
         * Same key handling as RatingHeader. This is the last section hydrateChatHeader can
         * create.
         */
        fun hydrateClaimHeader(jsonObject: JsonObject) : ClaimHeader{

            super.hydrateTag(jsonObject)

            for (entry in jsonObject.entrySet()) {
                when (entry.key){
                    "serviceId"    -> this.serviceId    = entry.value.asString
                    "contractId"  ->  this.contractId  = entry.value.asString
                }
            }

            return this
        }
    }
}
