/*
 * Holds an amount in cents with a currency string as an ObjectBox entity. It is filled from JSON
 * and formatted through the money_format template, with the amount rendered by the cents helpers.
 */
package es.zalvivo.webel.models.internal.payments

import app.model.formatCentsTrimmed
import app.model.formatCents
import app.model.centsToAmount
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.util.StringManagerProvider
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.io.Serializable
import java.util.Currency
import java.util.Locale

@Entity
open class Money : Serializable {

    @Id
    var dbId: Long = 0

    var amount = 0 //CENTS!!!
    /**
     * Starts as the generic currency text from resources, and any exception while reading it
     * leaves an empty string.
     */
    var currency = try {
        TemplateFormatter.formatterLazy.run { StringManagerProvider.getFormatter().getText(R.string.webel_generic_currency) }
    } catch (e: Exception) {
        ""
    }

    /**
     * Currency.getInstance throws for a code it does not know, and that exception propagates out
     * of hydrateMoney; the symbol follows the default locale.
     */
    private fun currencyToSymbol(currency: String): String {
        return Currency.getInstance(currency).symbol
    }

    /**
     * Trims only whole amounts: 1500 cents gives 1500 % 100 == 0 and uses formatCentsTrimmed,
     * while 1550 keeps formatCents.
     */
    fun formatMoneyDeleteZeroCents(decimals: Int = 2): String =
            TemplateFormatter.formatterLazy.run {
                val formatter = StringManagerProvider.getFormatter()
                formatter.formatTemplate(
                        formatter.getText(R.string.money_format),
                        StringManagerVariables(currency = currency,
                                amount = if (amount % 100 == 0) amount.formatCentsTrimmed(decimals) else amount.formatCents(decimals))
                )
            }

    /** The amount in currency units, as [getFloatMoney]. */
    val floatMoney: Float
        /**
         * JvmName avoids a clash with the JVM getter name of getFloatMoney, and delegating to the
         * open method lets subclasses change both.
         */
        @JvmName("floatMoneyValue") get() = getFloatMoney()

    open fun getFloatMoney(): Float {
        return amount.centsToAmount()
    }

    /**
     * Unlike formatMoneyDeleteZeroCents, deleteZeros applies the trimmed form whatever the
     * remainder.
     */
    open fun getFormatMoney(decimals: Int = 2, deleteZeros: Boolean = false): String =
            TemplateFormatter.formatterLazy.run {
                val formatter = StringManagerProvider.getFormatter()
                formatter.formatTemplate(
                        formatter.getText(R.string.money_format),
                        StringManagerVariables(currency = currency,
                                amount = if (deleteZeros) amount.formatCentsTrimmed(decimals) else amount.formatCents(decimals))
                )
            }

    fun hydrateMoney(jsonObject: JsonObject): Money {

        jsonObject.entrySet().forEach {
            when (it.key) {
                "amount" -> {
                    amount = it.value.asInt

                }
                "currency" -> {
                    // The code is uppercased with Locale.ROOT, so lowercase input such as eur is
                    // accepted; the stored value is the symbol, not the code.
                    currency = currencyToSymbol(it.value.asString.uppercase(Locale.ROOT))
                }
            }
        }

        return this
    }
}
