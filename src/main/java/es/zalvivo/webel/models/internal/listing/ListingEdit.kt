/*
 * Parses the editable data of a listing. A loop over the JSON object reads the id, description,
 * discounts and ratings. The form is then filled from the whole object, not from a nested key. The
 * nested Discounts holds an optional Recurrent setting, which can be turned into a Discount.
 * hydrateListingEditFromListingEdit copies another instance's fields by reference.
 */
package es.zalvivo.webel.models.internal.listing

import com.google.gson.JsonObject

import es.zalvivo.webel.models.Discount
import es.zalvivo.webel.models.internal.reviews.Ratings

import java.io.Serializable

/**
 * The data for editing a listing.
 *
 * @property listingId -- The id of the listing
 * @property description -- Listing description
 * @property form -- The listing's form
 * @property discounts -- Any discounts that should be applied.  This is the information for editing the discount
 * @property ratings -- Ratings for the listing
 */
class ListingEdit : Serializable {

    var listingId: String = ""
    var description: String? = null
    var form: ListingForm = ListingForm()
    var discounts: Discounts? = null
    var ratings: Ratings? = null

    /**
     * Unrecognised keys are skipped, and absent discounts or ratings stay null.
     */
    fun hydrateListingEdit(jsonObject: JsonObject): ListingEdit {
        jsonObject.entrySet().forEach {
            when (it.key) {
                "_id" -> {
                    listingId = it.value.asString
                }
                "description" -> {
                    description = it.value.asString
                }
                "discounts" -> {
                    discounts = Discounts().hydrateDiscounts(it.value.asJsonObject)
                }
                "ratings" -> {
                    ratings = Ratings().hydrateRates(it.value.asJsonObject)
                }
            }
        }
        // The whole object is passed, so the form reads its fields from the top level alongside
        // the other keys.
        form.hydrateListingForm(jsonObject)
        return this
    }

    /**
     * Ratings are not copied, so this instance keeps its own ratings while sharing the source's
     * form and discounts objects.
     */
    fun hydrateListingEditFromListingEdit(listingEdit: ListingEdit): ListingEdit {
        this.listingId = listingEdit.listingId
        this.description = listingEdit.description
        this.discounts = listingEdit.discounts
        this.form = listingEdit.form
        return this
    }

    class Discounts : Serializable {
        var recurrent: Recurrent? = null

        /**
         * Only "recurrent" is read, and it stays null when the key is missing.
         */
        fun hydrateDiscounts(jsonObject: JsonObject): Discounts {
            jsonObject.entrySet().forEach {
                when (it.key) {
                    "recurrent" -> {
                        recurrent = Recurrent().hydrateRecurrent(it.value.asJsonObject)
                    }
                }
            }
            return this
        }

        /**
         * Recurrent discount settings
         */
        class Recurrent : Serializable {
            var percent: Float = 0.0f
            var amount: Int = 0
            var enabled: Boolean = false

            /**
             * Missing keys keep their defaults; for example, a percent of 10.5 with enabled true
             * yields percent 10.5, amount 0 and enabled true.
             */
            fun hydrateRecurrent(jsonObject: JsonObject): Recurrent {
                jsonObject.entrySet().forEach {
                    when (it.key) {
                        "percent" -> {
                            percent = it.value.asFloat
                        }
                        "amount" -> {
                            amount = it.value.asInt
                        }
                        "enabled" -> {
                            enabled = it.value.asBoolean
                        }
                    }
                }
                return this
            }

            /**
             * Each call returns a new Discount holding the current percent, amount and enabled
             * values.
             */
            fun toDiscount(): Discount {
                return Discount().apply {
                    this.amount = this@Recurrent.amount
                    this.enabled = this@Recurrent.enabled
                    this.percent = this@Recurrent.percent
                }
            }
        }
    }
}
