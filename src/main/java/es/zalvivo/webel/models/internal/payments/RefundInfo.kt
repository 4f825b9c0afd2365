/*
 * Parses refund details from JSON: a proof string, the payment method, the amount and the
 * execution date. Payment and money are filled in place, while proof and executedAt are replaced.
 * Payment also builds a localized label for its method through the shared StringManagerProvider
 * instance.
 */
package es.zalvivo.webel.models.internal.payments

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables

import app.util.AppUtils
import app.util.StringManagerProvider

import app.model.PaymentMethodType

import java.io.Serializable
import java.util.Date

class RefundInfo : Serializable{
    inner class Payment : Serializable{
        var methodType : PaymentMethodType = PaymentMethodType.CARD
        var methodAlias : String? = null

        /**
         * Computed on every read and never stored. For CARD, the alias fills the number template
         * variable, with "**** ****" when the alias is null; the two wallet types use fixed
         * strings. The when has no else branch, so any new PaymentMethodType value needs a branch
         * added here.
         */
        val methodAliasString : String
            get(){
                return when(methodType){
                    PaymentMethodType.CARD       -> {
                        val manager = StringManagerProvider.getInstance()
                        manager.formatTemplate(manager.getText(R.string.refund_viewer_details_payment_method_number),
                            StringManagerVariables( number        = methodAlias ?: "**** ****"))
                    }
                    PaymentMethodType.APPLE_PAY  -> StringManagerProvider.getInstance().getText(R.string.refund_viewer_details_payment_method_apple_pay)
                    PaymentMethodType.GOOGLE_PAY -> StringManagerProvider.getInstance().getText(R.string.refund_viewer_details_payment_method_google_pay)
                }
            }

        fun hydratePayment(jsonObject: JsonObject): Payment {
            for (item : Map.Entry<String, JsonElement> in jsonObject.asMap().entries) {
                val key : String = item.key
                val jsonElement : JsonElement = item.value

                when(key){
                    // Unrecognised types fall back to CARD
                    "methodType" -> methodType = PaymentMethodType.values().associateBy { it.value }[jsonElement.asInt] ?: PaymentMethodType.CARD
                    "methodAlias" -> methodAlias = jsonElement.asString
                }
            }
            return this
        }
    }

    var proof : String? = null
    var payment : Payment = Payment()
    var money : Money = Money()
    /**
     * Defaults to the time of construction when the JSON has no "executedAt".
     */
    var executedAt : Date = Date()

    fun hydrateRefundInfo(jsonObject: JsonObject): RefundInfo {
        for (item : Map.Entry<String, JsonElement> in jsonObject.asMap().entries) {
            val key : String = item.key
            val jsonElement : JsonElement = item.value

            // If AppUtils.parseDateOnly returns null, executedAt becomes the current time instead
            // of keeping its previous value.
            when(key){
                "proof" -> proof = jsonElement.asString
                "payment" -> payment.hydratePayment(jsonElement.asJsonObject)
                "money" -> money.hydrateMoney(jsonElement.asJsonObject)
                "executedAt" -> executedAt = AppUtils.parseDateOnly(jsonElement.asString) ?: Date()
            }
        }
        return this
    }
}
