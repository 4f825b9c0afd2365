/*
 * A switchable discount with a fixed amount and a percentage, filled from JSON or copied from
 * another Discount and applied to integer prices.
 */
package es.zalvivo.webel.models

import com.google.gson.JsonObject
import java.io.Serializable

class Discount() : Serializable {

    var percent     : Float = 0f
    var amount      : Int   = 0
    var enabled     : Boolean = false

    fun hydrateDiscount(jsonObject: JsonObject): Discount
    {
        for (entry in jsonObject.entrySet())
        {
            when(entry.key){
                "percent" -> percent = entry.value.asFloat
                "amount" -> amount = entry.value.asInt
                "enabled" -> enabled = entry.value.asBoolean
            }
        }

        return this
    }

    fun hydrateFromDiscount(discount: Discount)
    {
        enabled = discount.enabled
        amount = discount.amount
        percent = discount.percent
    }

    /**
     * Subtracts amount first, then multiplies by (1 - percent), so percent is a fraction; e.g.
     * 1000 with amount 100 and percent 0.2 gives 900 * 0.8 = 720. The result is truncated toward
     * zero.
     */
    fun getDiscountPrice(price: Int): Int
    {
        return if (!enabled)
            price
        else
        {
            var newPrice: Float = price.toFloat()

            if (amount != 0)
                newPrice -= amount

            if (percent != 0f) {
                val discount = (percent - 1 ) * -1
                newPrice *= discount
            }

            return newPrice.toInt()
        }
    }
}
