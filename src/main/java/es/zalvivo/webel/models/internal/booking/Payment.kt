/*
 * Holds a payment's money and balance amounts, its method type and the time it was paid.
 * hydratePayment fills these from a JSON object, and getTotalPaymentFormat turns the amounts into
 * one display string with a currency.
 */
package es.zalvivo.webel.models.internal.booking

import app.util.AppUtils
import app.format.appendCurrency

import com.google.gson.JsonObject

import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.payments.Money

import app.model.PaymentMethodType
import app.model.formatCents
import app.model.formatCentsTrimmed
import app.util.StringManagerProvider.instance as ARes

import java.io.Serializable
import java.util.Date

class Payment : Serializable {
    var balance: Money? = null
    var methodType: PaymentMethodType? = null
    var money: Money? = null
    var paidAt: Date? = null

    /**
     * Adds the two amounts and treats a missing part as 0, so 1500 with no balance gives 1500. The
     * currency comes from money, then balance, then the generic string resource.
     */
    fun getTotalPaymentFormat(decimals: Int = 2, deleteZeros: Boolean = false): String {
        val totalAmount = (this.money?.amount ?: 0) + (this.balance?.amount ?: 0)
        val currency = (this.money?.currency ?: (this.balance?.currency ?: ARes.getString(R.string.webel_generic_currency)))

        return if(deleteZeros)
            appendCurrency(formatCentsTrimmed(totalAmount, decimals), currency)
        else
            appendCurrency(formatCents(totalAmount, decimals), currency)
    }

    /**
     * Only the four known keys are read. A methodType number with no matching enum value falls
     * back to CARD, and the method returns this.
     */
    fun hydratePayment(jsonObject: JsonObject): Payment {
        for ((key, value) in jsonObject.entrySet()) {
            when (key) {
                "paidAt" -> paidAt = AppUtils.parseUtcDate(value.asString)
                "methodType" -> methodType = PaymentMethodType.values()
                    .associateBy(PaymentMethodType::getValue)[value.asInt]
                        ?: PaymentMethodType.CARD
                "balance" -> balance = Money().hydrateMoney(value.asJsonObject)
                "money" -> money = Money().hydrateMoney(value.asJsonObject)
            }
        }
        return this
    }

}
