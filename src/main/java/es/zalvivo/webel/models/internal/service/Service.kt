/*
 * Builds a booked-service model from a Gson JSON object and answers UI visibility questions from
 * its status, recurrence, dates and contracts. hydrateService walks the object's keys and hands
 * nested objects to the nested Description, Card and Chat types and to the user, contract,
 * schedule, date and money hydrators. After the loop it fills a missing contract from the
 * contracts list. The canShow and is predicates only read that state, compare start and end with
 * the current clock, and some ask AppPreferences whether the app user is a client, so they give
 * meaningful answers only after hydrateService has run.
 */
package es.zalvivo.webel.models.internal.service

import android.content.Context
import app.model.AppPreferences
import app.model.BookingStatus
import app.model.RecurrenceType
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.payments.Money
import es.zalvivo.webel.models.internal.ticket.Ticket
import java.io.Serializable

class Service : Serializable {
    var id: String = ""
    var categoryId: String = ""
    var listingId: String = ""

    /**
     * Both enums keep UNKNOWN until hydrateService sees their keys.
     */
    var status: BookingStatus = BookingStatus.UNKNOWN
    var recurrence: RecurrenceType = RecurrenceType.UNKNOWN

    /**
     * Punctual services may get this single contract filled from the contracts list at the end of
     * hydrateService; the visibility checks below mostly read only this one.
     */
    var contract: Contract? = null
    var contracts: ArrayList<Contract>? = null

    var schedule: ArrayList<Schedule>? = null
    var description: Description? = null

    var end: WebelDate? = null
    var start: WebelDate = WebelDate()

    var user: ServiceUser = ServiceUser()
    var card: Card? = null
    var needValidation: NeedCardValidation? = null

    var address: Address? = null
    var listingPrice: Money? = null

    var ticket: Ticket = Ticket()
    var chat: Chat? = null

    class Description : Serializable {
        var client: String? = null
        var professional: String? = null

        /**
         * Keys other than client and professional are ignored, so absent texts stay null.
         */
        fun hydrateDescription(jsonObject: JsonObject): Description {
            jsonObject.entrySet().forEach {
                when (it.key) {
                    "client" -> client = it.value.asString
                    "professional" -> professional = it.value.asString
                }
            }

            return this
        }
    }

    class Card : Tag(), Serializable {
        var id: String = ""

        /**
         * Tag fields come first from hydrateTag, including the enabled flag that
         * notShowPayMethodComponent reads; "_id" then goes into id.
         */
        fun hydrateCard(jsonObject: JsonObject): Card {
            super.hydrateTag(jsonObject)

            jsonObject.entrySet().forEach {
                when (it.key) {
                    "_id" -> id = it.value.asString
                }
            }

            return this
        }
    }

    class Chat : Tag(), Serializable {
        var chatId: String? = null

        /**
         * Same pattern as Card, but the "_id" key lands in chatId.
         */
        fun hydrateChat(jsonObject: JsonObject): Chat {
            super.hydrateTag(jsonObject)

            jsonObject.entrySet().forEach {
                when (it.key) {
                    "_id" -> chatId = it.value.asString
                }
            }

            return this
        }
    }

    fun hydrateService(jsonObject: JsonObject): Service {
        // Keys are read in the object's own order and unknown keys are ignored. "client" and
        // "professional" both replace user, so if both appear the later one decides the subtype.
        jsonObject.entrySet().forEach {
            // The enum maps are rebuilt on each lookup. An unmatched status int gives UNKNOWN, but
            // an unmatched recurrence int gives PUNCTUAL.
            when (it.key) {
                "description" -> description = Description().hydrateDescription(it.value.asJsonObject)
                "client" -> user = ServiceClient().hydrateServiceClient(it.value.asJsonObject)
                "listingId" -> listingId = it.value.asString
                "address" -> address = Address().hydrateAddressFromJson(it.value.asJsonObject)
                "status" -> status = BookingStatus.values().associateBy { bookingStatus -> bookingStatus.value }[it.value.asInt] ?: BookingStatus.UNKNOWN
                "ticket" -> ticket.hydrateTicket(it.value.asJsonObject)
                "needValidation" -> needValidation = NeedCardValidation().hydrateNeedValidation(it.value.asJsonObject)
                "schedule" -> {
                    schedule = ArrayList()
                    schedule?.addAll(Schedule.hydrateScheduleArrayList(it.value.asJsonArray))
                }
                "contract" -> contract = Contract().hydrateContract(it.value.asJsonObject)
                "contracts" -> {
                    contracts = arrayListOf()
                    contracts?.addAll(Contract.hydrateContractArrayList(it.value.asJsonArray))
                }
                "_id" -> id = it.value.asString
                "end" -> end = WebelDate().hydrateWebelDate(it.value.asJsonObject)
                "card" -> card = Card().hydrateCard(it.value.asJsonObject)
                "chat" -> chat = Chat().hydrateChat(it.value.asJsonObject)
                "category" -> categoryId = it.value.asString
                "start" -> start.hydrateWebelDate(it.value.asJsonObject)
                "professional" -> user = ServiceProfessional().hydrateServiceProfessional(it.value.asJsonObject)
                "listingPrice" -> listingPrice = Money().hydrateMoney(it.value.asJsonObject)
                "recurrence" -> recurrence = RecurrenceType.values().associateBy { recurrenceType -> recurrenceType.value }[it.value.asInt] ?: RecurrenceType.PUNCTUAL
            }
        }

        // This runs after the loop because "contracts" may come before or after "recurrence". For
        // example, a punctual service with contracts [a, b] and no "contract" key ends with
        // contract = a. An empty or absent list leaves contract null.
        if (recurrence == RecurrenceType.PUNCTUAL && contract == null) contract = contracts?.firstOrNull()

        return this
    }

    fun isRecurrent() = recurrence == RecurrenceType.RECURRENT

    /**
     * The method returns false only when the card exists and is enabled, the user is a
     * professional, the service is recurrent, its status is pending or accepted, and there is no
     * single contract. Here && binds tighter than ||, so the status term means neither pending nor
     * accepted.
     */
    fun notShowPayMethodComponent(): Boolean = card == null
            || !card!!.enabled
            || user !is ServiceProfessional
            || !isRecurrent()
            || !isServicePending() && !isServiceAccepted()
            || contract != null

    fun isServicePending() = status == BookingStatus.PENDING

    private fun isServiceAccepted() = status == BookingStatus.ACCEPTED

    fun isServiceCancelled() = status == BookingStatus.CANCELLED

    private fun isServiceDone() = status == BookingStatus.DONE

    /**
     * A null end never counts as past.
     */
    private fun isServicePast() = end != null && end!!.webelDateToMillis() < System.currentTimeMillis()

    private fun isServiceDoneOrCancelled() = isServiceDone() || isServiceCancelled()

    fun isServiceFinished() = isServiceDoneOrCancelled() || isServicePast()

    fun isServiceActive() = isServicePending() || isServiceAccepted()

    private fun hasServiceStarted() = start.webelDateToMillis() < System.currentTimeMillis()

    fun isTicketRecurrent(): Boolean = ticket.recurrence == RecurrenceType.RECURRENT

    /**
     * With a contract, only a pending cancellation shows the component. Without one, the service
     * must be pending or accepted and either recurrent or not yet started.
     */
    fun canShowComponentCancelService() = (contract != null && contract?.isContractCancellationPending() == true)
            || (contract == null && (isRecurrent() || !hasServiceStarted()) && isServiceActive())

    /**
     * A paid contract that is not past shows it, and so does no contract at all.
     */
    fun canShowComponentOfferGoodService(): Boolean = contract == null
            || (contract?.isContractPast() != true && contract?.isContractPaid() == true)

    fun canShowChatComponentInPastAndCancelledServices(): Boolean = ((contract?.isContractCanceled() == true)
            || (contract?.isContractFinish() == true && contract?.isContractPast() == true))
            && chat?.enabled == true

    /**
     * With no contract this is true even if chat is null or disabled.
     */
    fun canShowChatComponentInNearbyServices(): Boolean = contract == null
            || (contract?.isContractCanceled() != true
            && !((contract?.isContractFinish() == true) && (contract?.isContractPast() == true))
            && chat?.enabled == true)

    fun canShowServiceStatusComponent(context: Context): Boolean = AppPreferences.isClientUser(context)
            || (contract?.isContractCanceled() == true)
            || (contract?.isContractClaimed() == true)

    /**
     * A non-client sees it for an accepted service without a contract, or for a contract that has
     * not started and is not cancelled.
     */
    fun canShowComponentCannotPerformService(context: Context): Boolean = (contract == null && isServiceAccepted() && !AppPreferences.isClientUser(context))
            || ((contract?.isContractCanceled() != true) && (contract?.isContractNotStart() == true) && !AppPreferences.isClientUser(context))

    /**
     * Only clients qualify. Done services with a finished contract qualify whether punctual or
     * recurrent; punctual ones must also have started. A cancelled contract qualifies on its own.
     */
    fun canRepeatFromServiceViewer(context: Context): Boolean = AppPreferences.isClientUser(context) &&
            (!isRecurrent() && isServiceDone() && hasServiceStarted() && contract?.isContractFinish() == true
                    || (isRecurrent() && isServiceDone() && contract?.isContractFinish() == true)
                    || contract?.isContractCanceled() == true)

    /**
     * Needs exactly one entry in contracts. A null list compares as not 1.
     */
    fun canShowComponentClaimService(): Boolean = !isRecurrent() && hasServiceStarted() && !isServiceFinished() && contracts?.size == 1
}
