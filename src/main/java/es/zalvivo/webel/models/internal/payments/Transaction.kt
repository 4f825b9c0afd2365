/*
 * Turns a JSON transaction record into a Transaction and works out the text and icon that a
 * payment row shows. hydrateTransaction walks the object's entries and fills type, money, date and
 * an Additional. hydrateAdditional fills the Additional the same way, and hydrateTransactionList
 * repeats this for each element of an array. The display getters then switch on type and read
 * Additional's aliases, client name, category and reason. They format text through the shared
 * TemplateFormatter and look categories up in CategorySingleton, recomputing on every read.
 */
package es.zalvivo.webel.models.internal.payments

import app.util.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.user.WebelUserName
import app.util.shared
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.model.ApiErrorCode
import app.model.PaymentStatus2 as PaymentStatus
import app.model.getErrorMessage
import java.io.Serializable
import java.util.Date

class Transaction : Serializable {

    // MARK: -  Var/Let

    var type: PaymentStatus = PaymentStatus.UNKNOWN

    /**
     * Filled in place by hydrateMoney when a money key is present; otherwise it stays a fresh
     * Money.
     */
    var money = Money()

    /**
     * Null until an additional key is parsed; every getter that reads it then falls back to null
     * or a default.
     */
    var additional: Additional? = null

    /**
     * Keeps the construction time when the JSON has no date key.
     */
    var date = Date()

    // MARK: -  Functions

    fun hydrateTransaction(jsonObject: JsonObject): Transaction {
        // Only the four keys in Parse are read; other keys are ignored, and a missing key leaves
        // that field's default. Each value is read as the JSON type its key expects.
        jsonObject.entrySet().forEach { (key, value) ->
            when (key) {
                // Matches the integer code against each status's value; a code that no status
                // carries becomes UNKNOWN, which has no title or image.
                Parse.type -> type = PaymentStatus.values().associateBy { it.value }[value.asInt] ?: PaymentStatus.UNKNOWN
                Parse.money -> money.hydrateMoney(value.asJsonObject)
                Parse.additional -> additional = Additional().hydrateAdditional(value.asJsonObject)
                Parse.date -> date = AppUtils.parseUtcDateChecked(value.asString)
            }
        }
        // Returns the same instance so that creation and hydration can chain, as
        // hydrateTransactionList does.
        return this
    }

    // MARK: -  Getters display

    val clientNameCardAccountText: String?
        get() {
            // Pay-outs show the account's last four characters, services show the client's name,
            // and every other status shows the card-ending text; each yields null when the alias
            // or name it needs is absent.
            return when (type) {
                // Takes the last four characters of bankAlias, so it expects at least four; an
                // alias ending in 7890 fills number with 7890.
                PaymentStatus.PAY_OUT_INSTANT -> additional?.bankAlias?.let {
                    TemplateFormatter.shared.formatTemplate(
                            TemplateFormatter.shared.getText(
                                    R.string.account_colon_number
                            ),
                            StringManager.StringManagerVariables(
                                    number = it.substring(
                                            it.length - 4,
                                            it.length
                                    )
                            )
                    )
                }
                PaymentStatus.PAY_OUT_STANDARD -> additional?.bankAlias?.let {
                    TemplateFormatter.shared.formatTemplate(
                            TemplateFormatter.shared.getText(
                                    R.string.account_colon_number
                            ),
                            StringManager.StringManagerVariables(
                                    number = it.substring(
                                            it.length - 4,
                                            it.length
                                    )
                            )
                    )
                }
                // Uses the client name's name property, filled from the clientName key by setName.
                PaymentStatus.SERVICE -> additional?.clientName?.let {
                    TemplateFormatter.shared.formatTemplate(
                            TemplateFormatter.shared.getText(
                                    R.string.client_colon_number
                            ),
                            StringManager.StringManagerVariables(
                                    name = it.name
                            )
                    )
                }
                else -> {
                    // Card-ending text from cardAlias, or null when no cardAlias was parsed.
                    additional?.formatCardNumber
                }
            }
        }

    val title: String?
        get() {
            // Statuses not listed here, including UNKNOWN, have no title.
            return when (type) {
                PaymentStatus.PRE_AUTHORIZATION_PENDING -> {
                    TemplateFormatter.shared.getText(R.string.pending_retention)
                }
                PaymentStatus.PRE_AUTHORIZATION_CANCELLED -> {
                    TemplateFormatter.shared.getText(R.string.released_retention)
                }
                PaymentStatus.PAYMENT_SUCCESS -> {
                    TemplateFormatter.shared.getText(R.string.payment_made)
                }
                PaymentStatus.PAYMENT_FAILED -> {
                    TemplateFormatter.shared.getText(R.string.failed_payment)
                }
                PaymentStatus.PAYMENT_REFUNDED -> {
                    TemplateFormatter.shared.getText(R.string.reimbursement_made)
                }
                PaymentStatus.PAY_OUT_INSTANT -> {
                    TemplateFormatter.shared.getText(R.string.instant_transfer)
                }
                PaymentStatus.PAY_OUT_STANDARD -> {
                    TemplateFormatter.shared.getText(R.string.standard_transfer)
                }
                PaymentStatus.SERVICE -> {
                    // Uses the category's name only when categoryId is set and resolves to a
                    // category with a name; otherwise the elvis falls back to the generic service
                    // text.
                    additional?.categoryId?.let {
                        val category = CategorySingleton.searchCategoryFromId(it)
                        category?.name
                    } ?: TemplateFormatter.shared.getText(R.string.service_by_revenue)
                }
                else -> null
            }
        }

    val description: String?
        get() {
            // Only cancelled pre-authorisations, failed payments and refunds have a description.
            return when (type) {
                PaymentStatus.PRE_AUTHORIZATION_CANCELLED -> {
                    TemplateFormatter.shared.getText(R.string.unblocked_amount_will_reflected_in_account_next_few_days)
                }
                PaymentStatus.PAYMENT_FAILED -> {
                    // Null when no reason was parsed or getErrorMessage has no message for it.
                    additional?.transactionReasonWithReasonLiteral
                }
                PaymentStatus.PAYMENT_REFUNDED -> {
                    TemplateFormatter.shared.getText(R.string.will_reach_bank_within_1_10_business_days)
                }
                else -> null
            }
        }

    /**
     * Typed Any because it returns either a drawable id or a category's icon.
     */
    val image: Any?
        get() {
            return when (type) {
                PaymentStatus.PRE_AUTHORIZATION_PENDING -> {
                    R.drawable.ic_pending_retention
                }
                PaymentStatus.PRE_AUTHORIZATION_CANCELLED -> {
                    R.drawable.ic_released_retention
                }
                PaymentStatus.PAYMENT_SUCCESS -> {
                    R.drawable.ic_payment_made
                }
                PaymentStatus.PAYMENT_FAILED -> {
                    R.drawable.ic_failed_payment
                }
                PaymentStatus.PAYMENT_REFUNDED -> {
                    R.drawable.ic_reimbursement_made
                }
                PaymentStatus.PAY_OUT_INSTANT -> {
                    R.drawable.ic_transfer
                }
                PaymentStatus.PAY_OUT_STANDARD -> {
                    R.drawable.ic_transfer
                }
                PaymentStatus.SERVICE -> {
                    // Same lookup as title: the category icon when one is found, else
                    // ic_fair_payment.
                    additional?.categoryId?.let {
                        CategorySingleton.searchCategoryFromId(it)?.icon
                    } ?: R.drawable.ic_fair_payment
                }
                else -> null
            }

        }

    /**
     * JSON keys read by hydrateTransaction.
     */
    private object Parse {
        const val type = "type"
        const val money = "money"
        const val additional = "additional"
        const val date = "date"
    }

    companion object {
        /**
         * Builds one new Transaction per element, in order; an empty array gives an empty list,
         * and each element must be a JSON object.
         */
        fun hydrateTransactionList(jsonArray: JsonArray): ArrayList<Transaction> {
            val transactionList = arrayListOf<Transaction>()
            jsonArray.forEach { transactionList.add(Transaction().hydrateTransaction(it.asJsonObject)) }
            return transactionList
        }
    }

    /**
     * Type-dependent extras: which fields are set depends on the transaction, and any of them may
     * stay null.
     */
    class Additional : Serializable {

        // MARK: -  Var/Let

        var reason: ApiErrorCode? = null

        var categoryId: String? = null

        var clientName: WebelUserName? = null

        var bankAlias: String? = null

        var cardAlias: String? = null

        var googlePay: Boolean? = null

        var applePay: Boolean? = null

        /**
         * Same last-four rule as bankAlias: a cardAlias ending in 1234 fills lastFourNumber with
         * 1234.
         */
        val formatCardNumber: String?
            get() {
                return cardAlias?.let {
                    TemplateFormatter.shared.formatTemplate(
                            TemplateFormatter.shared.getText(R.string.card_ending_in),
                            StringManager.StringManagerVariables(
                                    lastFourNumber = it.substring(
                                            it.length - 4,
                                            it.length
                                    )
                            )
                    )
                }
            }

        // MARK: -  Functions

        fun hydrateAdditional(jsonObject: JsonObject): Additional {
            jsonObject.entrySet().forEach { (key, value) ->
                when (key) {
                    // Unmatched codes become ApiErrorCode.Unknown rather than null, so reason is
                    // non-null whenever the key was present.
                    Parse.reason -> reason = ApiErrorCode.values().associateBy { it.code }[value.asInt] ?: ApiErrorCode.Unknown
                    Parse.categoryId -> categoryId = value.asString
                    // Wraps the plain string in a WebelUserName through setName.
                    Parse.clientName -> clientName = WebelUserName().setName(value.asString)
                    Parse.bankAlias -> bankAlias = value.asString
                    Parse.cardAlias -> cardAlias = value.asString
                    Parse.googlePay -> googlePay = value.asBoolean
                    Parse.applePay -> applePay = value.asBoolean
                }
            }
            return this
        }

        // MARK: -  Getters display

        val transactionReasonWithReasonLiteral: String?
            get() {
                // Formats the error message into the reason template; it is null when reason is
                // null or getErrorMessage returns null.
                return reason?.let {
                    getErrorMessage(it)?.let { errorMessage ->
                        TemplateFormatter.shared.formatTemplate(
                                TemplateFormatter.shared.getText(
                                        R.string.reason_colon
                                ),
                                StringManager.StringManagerVariables(
                                        errorMessage = errorMessage
                                )
                        )
                    }
                }
            }

        // MARK: -  Parse class

        private object Parse {
            /**
             * categoryId is read from the key "category", not "categoryId".
             */
            const val categoryId = "category"
            const val reason = "reason"
            const val clientName = "clientName"
            const val bankAlias = "bankAlias"
            const val cardAlias = "cardAlias"
            const val googlePay = "googlePay"
            const val applePay = "applePay"
        }
    }
}
