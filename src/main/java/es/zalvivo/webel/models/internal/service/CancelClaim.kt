/*
 * Holds one cancellation claim read from a Gson JsonObject: hydrateCancelClaim writes the mutable
 * fields in place and returns the same instance, and isAvailable then checks the resulting status.
 * Every field starts at a default, so a key missing from the JSON keeps that default and unknown
 * keys are ignored.
 */
package es.zalvivo.webel.models.internal.service

import app.model.InviteStatus
import app.model.ResponseStatus
import app.util.AppUtils
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.payments.Money
import java.io.Serializable
import java.util.Date

class CancelClaim : Serializable {

    var at = Date()
    var skipped = false
    var userId = ""
    var status = InviteStatus.NOT_AVAILABLE
    var reason = false
    var payment: Money? = null
    var resolution = ResponseStatus.PENDING

    fun hydrateCancelClaim(jsonObject: JsonObject): CancelClaim {
        jsonObject.asMap().forEach { key, value ->
            when (key) {
                "at" -> {
                    // A date string that cannot be parsed falls back to the current time.
                    at = AppUtils.parseUtcDate(value.asString) ?: Date()
                }
                "skipped" -> {
                    skipped = value.asBoolean
                }
                "user" -> {
                    userId = value.asString
                }
                "status" -> {
                    // Looks the integer up among each InviteStatus's value; an integer matching
                    // none gives NOT_AVAILABLE, which makes isAvailable false.
                    status = InviteStatus.values().associateBy { it.value }[value.asInt] ?: InviteStatus.NOT_AVAILABLE
                }
                "reason" -> {
                    reason = value.asBoolean
                }
                "resolution" -> {
                    resolution =
                        ResponseStatus.values().associateBy { it.value }[value.asInt] ?: ResponseStatus.PENDING
                }
                "payment" -> {
                    // Replaces any earlier payment with a newly hydrated Money.
                    payment = Money().hydrateMoney(value.asJsonObject)
                }
            }
        }
        return this
    }

    fun isAvailable(): Boolean {
        return status == InviteStatus.SENT
    }
}
