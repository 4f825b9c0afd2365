/*
 * Reads wallet movements from JSON. hydrateWalletTransaction fills the identifiers, decoded enum
 * codes, money and date, then resolves a category name through CategorySingleton, and the
 * companion applies it across an array. getReimbursementReason turns the claim subtype into a
 * localized explanation of a balance return.
 */
package es.zalvivo.webel.models.internal.wallet

import app.model.ServiceClaimStatus
import app.model.TransactionType
import app.util.AppUtils
import app.util.StringManagerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.payments.Money
import es.zalvivo.webel.models.internal.user.WebelUserName
import java.io.Serializable
import java.util.Date

class WalletTransaction : Serializable {

    var refundId: String? = null
    var serviceId: String? = null
    var contractId: String? = null
    var requestId: String? = null
    var subtype: ServiceClaimStatus? = null
    var professionalName: WebelUserName? = null
    var type: TransactionType = TransactionType.UNKNOWN
    var categoryId: String? = null
    var categoryName: String = ""
    var money: Money = Money()
    var date: Date = Date()

    /**
     * Only three claim subtypes have a reason; UNKNOWN, any other subtype, or a null subtype left
     * when the JSON had no subtype key all return null.
     */
    fun getReimbursementReason(): String? {
        return when (subtype) {
            ServiceClaimStatus.SERVICE_CLAIMED -> StringManagerProvider.text(R.string.client_balance_item_balance_return_info_claimed)
            ServiceClaimStatus.REQUEST_NOT_ACCEPTED -> StringManagerProvider.text(R.string.client_balance_item_balance_return_info_not_accepted)
            ServiceClaimStatus.SERVICE_CANCELLED -> StringManagerProvider.text(R.string.client_balance_item_balance_return_info_cancelled)
            else -> null
        }
    }

    /**
     * An unmatched subtype or type code becomes UNKNOWN, so subtype stays null only when its key
     * is absent. The date keeps the construction time when missing, and money is filled in place
     * on the existing object.
     */
    fun hydrateWalletTransaction(jsonObject: JsonObject): WalletTransaction {
        for ((key, element) in jsonObject.entrySet()) {
            when (key) {
                "subtype" ->
                    subtype = ServiceClaimStatus.values().associateBy(ServiceClaimStatus::getValue)[element.asInt] ?: ServiceClaimStatus.UNKNOWN
                "professionalName" -> professionalName = WebelUserName().setName(element.asString)
                "type" -> type = TransactionType.values().associateBy(TransactionType::getValue)[element.asInt] ?: TransactionType.UNKNOWN
                "refundId" -> refundId = element.asString
                "categoryId" -> categoryId = element.asString
                "date" -> date = AppUtils.parseFlexibleDate(element.asString)
                "serviceId" -> serviceId = element.asString
                "money" -> money.hydrateMoney(element.asJsonObject)
                "contractId" -> contractId = element.asString
                "requestId" -> requestId = element.asString
            }
        }
        // resolve the display name of the category once all fields are read
        categoryId?.let {
            // Without a categoryId, categoryName keeps its empty default.
            categoryName = CategorySingleton.searchCategoryNameFromId(it)
        }
        return this
    }

    companion object {

        /**
         * Creates one transaction per array element, in order; each element has to be a JSON
         * object.
         */
        fun hydrateArrayListWalletTransaction(jsonArray: JsonArray): ArrayList<WalletTransaction> {
            val walletTransactionArrayList = ArrayList<WalletTransaction>()
            for (item in jsonArray) {
                val walletTransaction = WalletTransaction()
                walletTransaction.hydrateWalletTransaction(item.asJsonObject)
                walletTransactionArrayList.add(walletTransaction)
            }
            return walletTransactionArrayList
        }
    }
}
