/*
 * Reads withdrawal options from JSON, each pairing a card id, method type, optional alias and
 * amount, with a companion helper that hydrates a whole array.
 */
package es.zalvivo.webel.models.internal.wallet

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.payments.Money
import es.zalvivo.webel.models.internal.payments.WebelCardAlias
import app.model.PaymentMethodType
import java.io.Serializable

class WithdrawMethod : Serializable {
    
    
    var cardId: String? = null
    var money: Money = Money()
    var type: PaymentMethodType = PaymentMethodType.CARD
    var alias: WebelCardAlias? = null
    
    /**
     * The JSON id key feeds cardId. An unmatched type code and an absent type both leave CARD, and
     * money is filled in place on the existing object.
     */
    fun hydrateWithdrawMethod(jsonObject: JsonObject): WithdrawMethod {
        for ((key, element) in jsonObject.entrySet()){
            when (key){
                "id" -> cardId = element.asString
                "type" -> type = PaymentMethodType.values().associateBy(PaymentMethodType::getValue)[element.asInt] ?: PaymentMethodType.CARD
                "alias" -> alias = WebelCardAlias().hydrateWebelCardAlias(element.asString)
                "money" -> money.hydrateMoney(element.asJsonObject)
            }
        }
        return this
    }

    companion object {

        /**
         * Preserves array order; every element must be a JSON object.
         */
        fun hydrateArrayListWithdrawMethod(jsonArray: JsonArray): ArrayList<WithdrawMethod> {
            val withdrawMethodArrayList = ArrayList<WithdrawMethod>()
            for (item in jsonArray) {
                val withdrawMethod = WithdrawMethod()
                withdrawMethod.hydrateWithdrawMethod(item.asJsonObject)
                withdrawMethodArrayList.add(withdrawMethod)
            }
            return withdrawMethodArrayList
        }
    }

    
}
