/*
 * Holds a listing's price inputs as text, parses each text into its numeric field when it is
 * assigned, and derives the discounted final price.
 */
package app.listing.model

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit

class ListingPriceModel : BaseDataModel() {
    var price: Float? = null
    var discount: Float? = null
    var hasDiscount = false
    var form: Form? = null
    var priceText = ""
        set(priceString) {
            field = priceString
            price = parseAmount(priceString)
        }
    var discountText = ""
        set(discountString) {
            field = discountString
            discount = parseAmount(discountString)
        }
    var notes = ""
    var listingEdit = ListingEdit()
    /**
     * Only a null discount matters here, not hasDiscount; price 50 and discount 20 give (1 - 0.2)
     * × 50 = 40, and a null price counts as 0.
     */
    val finalPrice: Float
        get() = if (discount == null) {
            price ?: 0f
        } else {
            (1f - discount!! / 100f) * (price ?: 0f)
        }

    /**
     * Empty, blank, "." or "," give null; otherwise a comma becomes a dot, so "12,5" parses to
     * 12.5.
     */
    private fun parseAmount(amountString: String): Float? {
        return if ((amountString.isEmpty()
                       || amountString.isBlank()
                       || amountString == "." || amountString == ",")
        ) {
            null
        } else amountString.replace(",", ".").toFloat()
    }
}
