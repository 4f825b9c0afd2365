/*
 * Fills a contract from a Gson JsonObject by matching each top-level key, then answers state
 * questions by comparing payment status, the cancellation and claim invite statuses, and the start
 * and end times against the current clock. Hydration changes the receiver and returns it, so calls
 * chain. Start, end, rating and payment are filled in place, while cancellation and claim are
 * replaced with new objects. The companion turns a JSON array into a list of hydrated contracts,
 * one new Contract per element.
 */
package es.zalvivo.webel.models.internal.service

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.booking.Payment
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import app.model.InvitationStatus
import app.model.InviteStatus
import app.model.PaymentStatus

class Contract : Serializable {

    @SerializedName("_id")
    var id: String = ""

    var status: PaymentStatus = PaymentStatus.UNKNOWN
    var start: WebelDate = WebelDate()
    var end: WebelDate = WebelDate()
    var rating: Rating = Rating()
    var cancellation: CancelClaim = CancelClaim()
    var claim: CancelClaim = CancelClaim()
    var payment: Payment = Payment()

    /**
     * Keys not listed are ignored, and absent keys keep their defaults. A status number that
     * matches no PaymentStatus value falls back to UNKNOWN.
     */
    fun hydrateContract(jsonObject: JsonObject): Contract {
        for (mutableEntry in jsonObject.entrySet()) {
            val (key, _value) = mutableEntry
            when (key) {
                "_id" -> id = _value.asString
                "cancellation" -> cancellation = CancelClaim().hydrateCancelClaim(_value.asJsonObject)
                "start" -> start.hydrateWebelDate(_value.asJsonObject)
                "end" -> end.hydrateWebelDate(_value.asJsonObject)
                "status" -> status = PaymentStatus.values().associateBy { it.value }[_value.asInt] ?: PaymentStatus.UNKNOWN
                "rating" -> rating.hydrateRating(_value.asJsonObject)
                "claim" -> claim = CancelClaim().hydrateCancelClaim(_value.asJsonObject)
                "payment" -> payment.hydratePayment(_value.asJsonObject)
            }
        }
        return this
    }

    /**
     * Only the status and the start date change; end keeps its current value, so checks that read
     * end use whatever it already held.
     */
    fun createAuxPendingContract(date: Date): Contract {
        status = PaymentStatus.PENDING
        start.date = date
        return this
    }

    /**
     * Cancellation does not count here: a contract with a sent cancellation but PENDING status is
     * not finished.
     */
    fun isContractFinish(): Boolean {
        return isContractPaid() || isContractClaimed() || status === PaymentStatus.DELIVERED || status === PaymentStatus.WITHDRAWN
    }

    fun isContractPaid(): Boolean {
        return status === PaymentStatus.PAID
    }

    fun isContractCanceled(): Boolean {
        return cancellation.status == InviteStatus.SENT
    }

    fun isContractNotStart(): Boolean {
        return start.webelDateToMillis() > System.currentTimeMillis()
    }

    fun isContractPast(): Boolean {
        return end.webelDateToMillis() < System.currentTimeMillis()
    }

    fun isContractCancellationPending(): Boolean {
        return cancellation.status == InviteStatus.PENDING
    }

    fun isContractClaimed(): Boolean {
        return claim.status == InviteStatus.SENT
    }

    fun isContractClaimPending(): Boolean {
        return claim.status == InviteStatus.PENDING
    }

    /**
     * For example, a PAID contract whose end is already before now and whose rating status is
     * anything but NOT_AVAILABLE returns true. An unpaid past contract returns false unless it is
     * claimed, delivered or withdrawn.
     */
    fun canShowRatingComponent(): Boolean {
        return isContractFinish() && isContractPast() && rating.status != InvitationStatus.NOT_AVAILABLE
    }

    class Rating : Serializable {
        var finalRate: Float? = null
        var id: String? = null
        var status: InvitationStatus = InvitationStatus.NOT_AVAILABLE

        fun hydrateRating(jsonObject: JsonObject): Rating {
            for ((key, value) in jsonObject.entrySet()) {
                when (key) {
                    "status" -> status = InvitationStatus.values().associateBy { it.value }[value.asInt] ?: InvitationStatus.NOT_AVAILABLE
                    "finalRate" -> finalRate = value.asFloat
                    "_id" -> id = value.asString
                }
            }
            return this
        }
    }

    companion object {
        fun hydrateContractArrayList(jsonArray: JsonArray): ArrayList<Contract> {
            // Each element must be a JSON object, since asJsonObject throws otherwise; array order
            // is kept.
            return jsonArray?.mapTo(ArrayList()) {
                Contract().hydrateContract(it.asJsonObject)
            } as ArrayList<Contract>
        }
    }
}
