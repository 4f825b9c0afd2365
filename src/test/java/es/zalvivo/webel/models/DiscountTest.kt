package es.zalvivo.webel.models

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/** A listing's discount, as the backend sends it, applied to a price in cents. */
class DiscountTest {
    @Test
    fun takesTheAmountOffThenThePercent() {
        val discount = Discount().hydrateDiscount(JsonParser.parseString("""{"percent":0.2,"amount":10,"enabled":true}""").asJsonObject)
        assertEquals(72, discount.getDiscountPrice(100))
        discount.enabled = false
        assertEquals(100, discount.getDiscountPrice(100))
    }
}
