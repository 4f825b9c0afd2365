/*
 * Builds a ticket model from a Gson JsonObject and formats a few of its parts for display.
 * hydrateTicket walks the top-level keys and passes each nested object or array to the hydrate
 * method of the matching nested class, which walks its own keys the same way. Unlisted keys are
 * ignored and absent keys leave fields at their defaults, so partial JSON gives a partly filled
 * model. Enum fields arrive as ints and are mapped back through each enum's getValue, with a fixed
 * fallback when no constant matches. The display helpers read strings through
 * StringManagerProvider, which must be available when they run.
 */
package es.zalvivo.webel.models.internal.ticket

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import enums.BreakdownTitle
import app.model.FeeType
import app.model.PricingType
import app.model.RecurrenceType
import app.model.ReferralType
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.WebelRating
import es.zalvivo.webel.models.internal.payments.Money
import es.zalvivo.webel.models.internal.user.WebelUserName
import app.util.StringManagerProvider
import java.io.Serializable

/** Model of a ticket, hydrated from JSON. */
class Ticket : Serializable {
    var ticketId = ""
    var categoryId = ""
    var total: Money? = null
    var level: Level? = null
    var payNow: PayNow? = null
    var subtotal: Money? = null
    var balance: Money? = null
    /**
     * Stays PUNCTUAL both when the key is missing and when its int matches no RecurrenceType.
     */
    var recurrence: RecurrenceType = RecurrenceType.PUNCTUAL
    /**
     * Null means the JSON carried no "duration" key.
     */
    var duration: Int? = null
    var voucher: Voucher? = null
    /**
     * Filled by appending in hydrateTicket, so hydrating the same instance twice adds the items a
     * second time.
     */
    var breakdown: ArrayList<Breakdown> = ArrayList()
    var additional: ArrayList<Additional> = ArrayList()
    /**
     * Unlike the Money fields, this and paymentAvailable are created once here and filled in
     * place, so they are never null.
     */
    var professional: Professional = Professional()
    var paymentAvailable: PaymentAvailable = PaymentAvailable()

    /**
     * Each of these checks compares against exactly one constant.
     */
    fun isPunctual(): Boolean {
        return recurrence == RecurrenceType.PUNCTUAL
    }

    fun isRecurrent(): Boolean {
        return recurrence == RecurrenceType.RECURRENT
    }

    /**
     * Returns the same instance so construction and hydration chain, as in
     * Ticket().hydrateTicket(json). Gson's as* accessors throw when a value has a different shape
     * than the one read, for example a string where an object is expected, and nothing here
     * catches that.
     */
    fun hydrateTicket(jsonObject: JsonObject): Ticket {
        // Total, subtotal, balance, level, payNow and voucher get a fresh object for each key,
        // replacing any earlier one. Recurrence builds an int-to-constant map on every read, so an
        // int that no RecurrenceType returns from getValue becomes PUNCTUAL.
        jsonObject.entrySet().forEach {
            it.key?.let { keyParam ->
                when (keyParam) {
                    "_id" -> ticketId = it.value.asString
                    "category" -> categoryId = it.value.asString
                    "total" -> total = Money().hydrateMoney(it.value.asJsonObject)
                    "level" -> level = Level().hydrateLevel(it.value.asJsonObject)
                    "payNow" -> payNow = PayNow().hydratePayNow(it.value.asJsonObject)
                    "subtotal" -> subtotal = Money().hydrateMoney(it.value.asJsonObject)
                    "balance" -> balance = Money().hydrateMoney(it.value.asJsonObject)
                    "recurrence" -> recurrence =
                        RecurrenceType.values().associateBy(RecurrenceType::getValue)[it.value.asInt]
                            ?: RecurrenceType.PUNCTUAL
                    "duration" -> duration = it.value.asInt
                    "voucher" -> voucher = Voucher().hydrateVoucher(it.value.asJsonObject)
                    "breakdown" -> {
                        // An empty array is skipped and leaves the list as it was; a value that is
                        // not an array throws at asJsonArray.
                        if (it.value.asJsonArray.size() != 0) {
                            breakdown.addAll(
                                Breakdown.hydrateBreakdownArrayList(it.value.asJsonArray)
                            )
                        }
                    }
                    "additional" -> {
                        // Same guard as for breakdown: only a non-empty array appends items.
                        if (it.value.asJsonArray.size() != 0) {
                            additional.addAll(
                                Additional.hydrateAdditionalArrayList(it.value.asJsonArray)
                            )
                        }
                    }
                    "professional" -> professional.hydrateProfessional(it.value.asJsonObject)
                    "paymentAvailable" -> paymentAvailable.hydratePaymentAvailable(it.value.asJsonObject)
                }
            }
        }
        return this
    }

    /**
     * Name and rating are objects created with the instance and updated through their own methods
     * rather than replaced.
     */
    class Professional : Serializable {
        var id: String = ""
        var name = WebelUserName()
        var image: String = ""
        var verified: Boolean? = null
        var rating = WebelRating()

        /**
         * Keys other than the five listed are ignored; verified stays null if its key is absent.
         */
        fun hydrateProfessional(jsonObject: JsonObject) {
            jsonObject.entrySet().forEach {
                it.key?.let { keyParam ->
                    when (keyParam) {
                        "_id" -> id = it.value.asString
                        "name" -> name.setName(it.value.asString)
                        "rating" -> rating.hydrateWebelRating(it.value.asJsonObject)
                        "image" -> image = it.value.asString
                        "verified" -> verified = it.value.asBoolean
                    }
                }
            }
        }
    }

    class PaymentAvailable : Serializable {
        var google: Boolean = false
        var card: Boolean = false
        var apple: Boolean = false

        /**
         * True only when card and google are both false: card=false with google=false gives true,
         * while card=true gives false.
         */
        fun noPaymentAvailable(): Boolean = !card && !google

        /**
         * Returns this for chaining after construction; missing keys leave the flags at false.
         */
        fun hydratePaymentAvailable(jsonObject: JsonObject): PaymentAvailable {
            jsonObject.entrySet().forEach {
                it.key?.let { keyParam ->
                    when (keyParam) {
                        "apple" -> apple = it.value.asBoolean
                        "card" -> card = it.value.asBoolean
                        "google" -> google = it.value.asBoolean
                    }
                }
            }
            return this
        }
    }

    /**
     * Extends Tag, so the Tag fields are filled first from the same object, and then type and
     * discount are read on top.
     */
    class Voucher : Tag(), Serializable {
        var discount: es.zalvivo.webel.models.internal.voucher.Voucher.Discount? = null
        var type: ReferralType = ReferralType.GENERIC

        fun hydrateVoucher(jsonObject: JsonObject): Voucher {
            // Gets the whole object because Tag reads its own keys from it; the loop below then
            // picks out only type and discount.
            super.hydrateTag(jsonObject)
            jsonObject.entrySet().forEach {
                it.key?.let { keyParam ->
                    when (keyParam) {
                        "type" -> type =
                            ReferralType.values().associateBy(ReferralType::getValue)[it.value.asInt]
                                ?: ReferralType.GENERIC
                        "discount" -> discount =
                            es.zalvivo.webel.models.internal.voucher.Voucher.Discount()
                                .hydrateDiscount(it.value.asJsonObject)
                    }
                }
            }
            return this
        }

        /**
         * Three referral types get their own titles; GENERIC and any other type share the general
         * title. The string is looked up through StringManagerProvider on every call.
         */
        fun getStringFromType(): String {
            return when (type) {
                ReferralType.REWARD_REFERRING -> StringManagerProvider.getInstance().getString(R.string.invitation_discount_title)
                ReferralType.REFERRAL_CLIENT -> StringManagerProvider.getInstance().getString(R.string.gift_from_friend_title)
                ReferralType.REFERRAL_PROFESSIONAL -> StringManagerProvider.getInstance().getString(R.string.referred_client_title)
                else -> StringManagerProvider.getInstance().getString(R.string.general_voucher_title)
            }
        }
    }

    /**
     * An element of the ticket's additional list. cost is created with the instance and filled in
     * place, so it is never null.
     */
    class Additional : Serializable {
        var type: FeeType = FeeType.UNKNOWN
        var cost: Money = Money()

        /**
         * A type int with no matching FeeType falls back to UNKNOWN.
         */
        fun hydrateAdditional(jsonObject: JsonObject) {
            jsonObject.entrySet().forEach {
                it.key?.let { keyParam ->
                    when (keyParam) {
                        "type" -> type =
                            FeeType.values().associateBy(FeeType::getValue)[it.value.asInt]
                                ?: FeeType.UNKNOWN
                        "cost" -> cost.hydrateMoney(it.value.asJsonObject)
                    }
                }
            }
        }

        companion object {
            /**
             * Builds a new list with one Additional per array element, in array order. An empty
             * array gives an empty list, and any element that is not an object throws at
             * asJsonObject.
             */
            fun hydrateAdditionalArrayList(jsonArray: JsonArray): ArrayList<Additional> {
                val list: ArrayList<Additional> =
                    ArrayList()
                jsonArray.forEach { element: JsonElement ->
                    val additional =
                        Additional()
                    additional.hydrateAdditional(element.asJsonObject)
                    list.add(additional)
                }
                return list
            }
        }
    }

    class Breakdown : Serializable {
        var title: String = ""
        var quantity: Int? = null
        var cost: Cost =
            Cost()

        /**
         * The returns inside let and run exit the whole function. When title equals a
         * BreakdownTitle value, the mapped placeholder string replaces it. Otherwise the raw title
         * is returned, with a space and the recurrent_parenthesis string appended when isRecurrent
         * is true, so "Cleaning" becomes "Cleaning " followed by that string.
         */
        fun getTitlePlaceHolder(isRecurrent: Boolean): String {
            return BreakdownTitle.values()
                .associateBy(BreakdownTitle::getValue)[title]?.let {
                    return when (it) {
                        BreakdownTitle.BUDGET -> StringManagerProvider.getInstance().getString(R.string.ticket_budget_placeholder)
                    }
                }
                ?: run {
                    return if (isRecurrent) {
                        "$title ${StringManagerProvider.getInstance().getString(R.string.recurrent_parenthesis)}"
                    } else title
                }
        }

        /**
         * quantity stays null when absent, and cost keeps its FLAT type unless the object carries
         * one.
         */
        fun hydrateBreakdown(jsonObject: JsonObject) {
            jsonObject.entrySet().forEach {
                it.key?.let { keyParam ->
                    when (keyParam) {
                        "quantity" -> quantity = it.value.asInt
                        "cost" -> cost.hydrateCost(it.value.asJsonObject)
                        "title" -> title = it.value.asString
                    }
                }
            }
        }

        companion object {
            /**
             * Same pattern as hydrateAdditionalArrayList: array order is kept, and an empty array
             * gives an empty list.
             */
            fun hydrateBreakdownArrayList(jsonArray: JsonArray): ArrayList<Breakdown> {
                val list: ArrayList<Breakdown> =
                    ArrayList()
                jsonArray.forEach { element: JsonElement ->
                    val breakdown =
                        Breakdown()
                    breakdown.hydrateBreakdown(element.asJsonObject)
                    list.add(breakdown)
                }
                return list
            }
        }

        /**
         * Money subclass that adds a pricing type and changes only how the amount is formatted.
         */
        class Cost : Money(), Serializable {
            var type: PricingType = PricingType.FLAT

            /**
             * Any non-FLAT type gets "/h" appended to the parent's output, so a parent result of
             * "20" becomes "20/h".
             */
            override fun getFormatMoney(decimals: Int, deleteZeros: Boolean): String {
                return if (type == PricingType.FLAT) super.getFormatMoney(decimals, deleteZeros) else "${super.getFormatMoney(
                    decimals,
                    deleteZeros
                )}/h"
            }

            fun hydrateCost(jsonObject: JsonObject) {
                // Parent fields are read from the same object first; the loop then reads only
                // "type".
                super.hydrateMoney(jsonObject)
                jsonObject.entrySet().forEach {
                    it.key?.let { keyParam ->
                        when (keyParam) {
                            "type" -> type =
                                PricingType.values().associateBy(PricingType::getValue)[it.value.asInt]
                                    ?: PricingType.FLAT
                        }
                    }
                }
            }
        }
    }

    /**
     * charge and additional are created with the instance and filled in place, while maxLevel and
     * returned stay null when their keys are absent.
     */
    class Level : Serializable {
        var maxLevel: Boolean? = null
        var returned: Boolean? = null
        var charge: Money = Money()
        var additional: Additional =
            Additional()

        fun hydrateLevel(jsonObject: JsonObject): Level {
            jsonObject.entrySet().forEach {
                it.key?.let { keyParam ->
                    when (keyParam) {
                        "maxLevel" -> maxLevel = it.value.asBoolean
                        "returned" -> returned = it.value.asBoolean
                        "charge" -> charge.hydrateMoney(it.value.asJsonObject)
                        "additional" -> additional.hydrateAdditional(it.value.asJsonObject)
                    }
                }
            }
            return this
        }

        /**
         * Separate from Ticket.Additional; this one carries only a listingId, read from the
         * level's "additional" object.
         */
        class Additional : Serializable {
            var listingId: String = ""

            fun hydrateAdditional(jsonObject: JsonObject): Additional {
                jsonObject.entrySet().forEach {
                    it.key?.let { keyParam ->
                        when (keyParam) {
                            "listingId" -> listingId = it.value.asString
                        }
                    }
                }
                return this
            }
        }
    }

    /**
     * next and start are replaced with new Money objects and stay null when absent, whereas
     * recurrent and total always exist and are filled in place.
     */
    class PayNow : Serializable {
        var next: Money? = null
        var start: Money? = null
        var recurrent: Money =
            Money()
        var total: Money =
            Money()

        fun hydratePayNow(jsonObject: JsonObject): PayNow {
            jsonObject.entrySet().forEach {
                it.key?.let { keyParam ->
                    when (keyParam) {
                        "next" -> next = Money().hydrateMoney(it.value.asJsonObject)
                        "start" -> start = Money().hydrateMoney(it.value.asJsonObject)
                        "recurrent" -> recurrent.hydrateMoney(it.value.asJsonObject)
                        "total" -> total.hydrateMoney(it.value.asJsonObject)
                    }
                }
            }
            return this
        }
    }
}
