/*
 * Request models a service request and is filled from a Gson JsonObject. hydrateServiceRequest
 * walks every top-level key and assigns plain values directly. Nested objects go to the hydrate
 * methods of the inner classes, which follow the same loop-and-when pattern and return their
 * receiver so calls can be chained. Keys that are not recognised are ignored, and fields absent
 * from the JSON keep their defaults. EditData can later turn stored form answers into Response
 * objects, adding duration and price taken from a question tree.
 */
package es.zalvivo.webel.models.internal.request

import app.model.ApplicationStatus
import app.model.CancellationReason2
import app.model.DeclineReason
import app.model.LeadType
import app.model.RequestStatus
import app.model.findProfessionalQuestionDeep
import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.WebelRating
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.Payment
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.payments.Money
import es.zalvivo.webel.models.internal.ticket.Ticket
import es.zalvivo.webel.models.internal.user.WebelUserName
import java.io.Serializable
import java.util.Date

class Request : Serializable {
    var requestId: String = ""
    var description: String? = null
    var status: Status? = null

    var address: Address = Address()
    var professionalQuantity: Int = 0

    var schedule: ArrayList<Schedule>? = null

    var end: WebelDate? = null
    var name: String? = null

    var ticket: Ticket? = null
    var categoryId: String = ""
    var viewType: LeadType = LeadType.CLIENT_LEAD
    var apply: Apply = Apply()

    var chat: Chat? = null

    var user: User = User()
    var image: String = ""
    var countdown: Countdown = Countdown()

    var start: WebelDate = WebelDate()
    var editData: EditData = EditData()
    var payment : Payment = Payment()

    /**
     * Each key is matched in the object's own iteration order. Gson's accessors throw when a value
     * has a different JSON type, such as a JSON null where an object is expected. When that
     * happens hydration stops partway, and the fields already assigned keep their new values.
     * address, apply, user, countdown, start, editData and payment are hydrated in place, while
     * status, end, ticket, chat and schedule are replaced with new instances.
     */
    fun hydrateServiceRequest(data: JsonObject): Request {
        for ((key, value) in data.entrySet()) {
            // Both "client" and "professional" fill the same user object. If both keys are
            // present, fields set by the later key overwrite those set by the earlier one. For
            // "view", an integer that matches no LeadType value falls back to CLIENT_LEAD.
            when (key) {
                "_id" -> requestId = value.asString
                "description" -> description = value.asString
                "status" -> status = Status().hydrateStatus(value.asJsonObject)
                "address" -> address.hydrateAddressFromJson(value.asJsonObject)
                "professionalQuantity" -> professionalQuantity = value.asInt
                "schedule" -> schedule = Schedule.hydrateScheduleArrayList(value.asJsonArray)
                "end" -> end = WebelDate().hydrateWebelDate(value.asJsonObject)
                "professionalName" -> name = value.asString
                "ticket" -> ticket = Ticket().hydrateTicket(value.asJsonObject)
                "category" -> categoryId = value.asString
                "view" -> viewType = LeadType.values().associateBy(LeadType::getValue)
                    .get(value.asInt) ?: LeadType.CLIENT_LEAD
                "apply" -> apply.hydrateApply(value.asJsonObject)
                "chat" -> chat = Chat().hydrateChat(value.asJsonObject)
                "client" -> user.hydrateClient(value.asJsonObject)
                "professional" -> user.hydrateClient(value.asJsonObject)
                "image" -> image = value.asString
                "countdown" -> countdown.hydrateCountdown(value.asJsonObject)
                "start" -> start.hydrateWebelDate(value.asJsonObject)
                "editData" -> editData.hydrateEditData(value.asJsonObject)
                "payment"-> payment.hydratePayment(value.asJsonObject)
            }
        }
        return this
    }

    /**
     * Compares the address flag with true, so any other value gives false.
     */
    fun isAddressApproxCoordinates(): Boolean = address.coordinatesApprox == true

    /**
     * Holds only the application status reported for this request.
     */
    class Apply : Serializable {
        var status: ApplicationStatus = ApplicationStatus.CAN_APPLY

        /**
         * An integer that matches no ApplicationStatus value resets the status to CAN_APPLY
         * instead of leaving the previous value.
         */
        fun hydrateApply(data: JsonObject): Apply {
            for ((key, value) in data.entrySet()) {
                when (key) {
                    "status" -> status = ApplicationStatus.values().associateBy(ApplicationStatus::getValue).get(value.asInt)
                        ?: ApplicationStatus.CAN_APPLY
                }
            }
            return this
        }
    }

    class Countdown : Serializable {
        /**
         * Defaults to the moment the object is constructed.
         */
        var dateTime: Date = Date()

        /**
         * When AppUtils.parseUtcDate yields null for the string, the countdown target becomes the
         * current time.
         */
        fun hydrateCountdown(data: JsonObject): Countdown {
            for ((key, value) in data.entrySet()) {
                when (key) {
                    "dateTime" -> dateTime = AppUtils.parseUtcDate(value.asString) ?: Date()
                }
            }
            return this
        }
    }

    /**
     * The same User type holds whichever party the payload describes, whether client or
     * professional.
     */
    class User : Serializable {
        var id: String = ""

        var name: WebelUserName = WebelUserName()

        var rating: WebelRating? = null
        var verified: Boolean = false
        var listingViewBlocked: Tag = Tag()

        /**
         * The name string is written into the existing WebelUserName instance rather than
         * replacing it. The rating, by contrast, is rebuilt from scratch each time.
         */
        fun hydrateClient(data: JsonObject): User {
            for ((key, value) in data.entrySet()) {
                when (key) {
                    "_id" -> id = value.asString
                    "name" -> name.name = value.asString
                    "rating" -> rating = WebelRating().hydrateWebelRating(value.asJsonObject)
                    "verified" -> verified = value.asBoolean
                    "listingViewBlocked" -> listingViewBlocked.hydrateTag(value.asJsonObject)
                }
            }
            return this
        }
    }

    class Chat : Serializable {
        var chatId: String? = null
        var enabled: Boolean = false

        /**
         * When a key is missing, chatId stays null and enabled stays false.
         */
        fun hydrateChat(data: JsonObject): Chat {
            for ((key, value) in data.entrySet()) {
                when (key) {
                    "enabled" -> enabled = value.asBoolean
                    "_id" -> chatId = value.asString
                }
            }
            return this
        }
    }

    class Status : Serializable {
        var code: RequestStatus = RequestStatus.UNKNOWN

        var rejectReason: DeclineReason? = null

        var cancelledReason: CancellationReason2? = null

        var refund: Money? = null

        /**
         * The loop reads code and refund first. The reason is handled only after the loop, because
         * its meaning depends on code, and "code" may appear after "reason" in the object. For
         * example, code REJECTED with reason n sets rejectReason to the DeclineReason whose value
         * is n, or to null when none matches. For any code other than REJECTED or CANCELLED, the
         * reason is ignored.
         */
        fun hydrateStatus(data: JsonObject): Status {
            for ((key, value) in data.entrySet()) {
                when (key) {
                    "code" -> code = RequestStatus.values().associateBy(RequestStatus::getValue).get(value.asInt) ?: RequestStatus.UNKNOWN
                    "refund" -> refund = Money().hydrateMoney(value.asJsonObject)
                }
            }
            if(!data.has("reason")) {
                return this
            }
            if (code == RequestStatus.REJECTED) {
                rejectReason = DeclineReason.values().associateBy(DeclineReason::getValue).get(data.get("reason").asInt)
            } else if (code == RequestStatus.CANCELLED) {
                cancelledReason = CancellationReason2.values().associateBy(CancellationReason2::getValue).get(data.get("reason").asInt)
            }
            return this
        }

        /**
         * UNKNOWN, REJECTED and every other non-PENDING code count as not pending.
         */
        fun isPending(): Boolean = code == RequestStatus.PENDING
        fun isNotPending(): Boolean = !isPending()
    }

    class EditData : Serializable {
        var listingId: String = ""
        var formResponse = ArrayList<FormResponse>()

        /**
         * Produces exactly one Response per stored answer, in the same order. Each answer is
         * searched for in main by its question id through findProfessionalQuestionDeep. When a
         * question is found, its duration and price are copied onto the response. Otherwise those
         * fields keep whatever Response starts with.
         */
        fun formResponseToServiceDataResponse(main : ArrayList<ProfessionalQuestion>): ArrayList<Response> {
            val result = ArrayList<Response>()
            for (item in formResponse) {
                val response = item.formTreeToServiceDataResponse()
                val question = findProfessionalQuestionDeep(response.questionID, main)
                if (question != null) {
                    response.duration = question.duration
                    response.price = question.price
                }
                result.add(response)
            }
            return result
        }

        fun hydrateEditData(data: JsonObject): EditData {
            // Only the list is cleared, so hydrating again does not duplicate answers. listingId
            // keeps its earlier value when the key is absent.
            formResponse.clear()
            for ((key, value) in data.entrySet()) {
                when (key) {
                    "listingId" -> listingId = value.asString
                    "formResponse" -> formResponse.addAll(hydrateFormResponseList(value.asJsonArray))
                }
            }
            return this
        }

        /**
         * Every element of the array must be a JSON object, or asJsonObject throws.
         */
        private fun hydrateFormResponseList(data: JsonArray): ArrayList<FormResponse> {
            val result = ArrayList<FormResponse>()
            for (item in data) {
                result.add(FormResponse().hydrateFormResponse(item.asJsonObject))
            }
            return result
        }

        class FormResponse() : Serializable {
            var quantity: Int = 0
            var formTree: ArrayList<String> = arrayListOf()

            /**
             * The first entry of formTree is used as the question id. For example, formTree ["q1",
             * "q1a"] with quantity 2 gives questionID "q1" and value 2. An empty tree gives
             * questionID "".
             */
            fun formTreeToServiceDataResponse(): Response {
                val result = Response()
                result.questionID = formTree.firstOrNull() ?: ""
                // Duration and price are not set here
                result.value = quantity
                return result
            }

            /**
             * formTree is appended to and never cleared. Hydrating the same instance twice
             * therefore accumulates entries, which can change nothing at index 0 but will grow the
             * list.
             */
            fun hydrateFormResponse(data: JsonObject): FormResponse {
                for ((key, value) in data.entrySet()) {
                    when (key) {
                        "quantity" -> quantity = value.asInt
                        "formTree" -> formTree.addAll(
                            Gson().fromJson(value.asJsonArray, Array<String>::class.java)
                        )
                    }
                }
                return this
            }
        }
    }
}
