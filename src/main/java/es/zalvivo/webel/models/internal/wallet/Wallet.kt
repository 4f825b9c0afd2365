/*
 * Builds a wallet from JSON, holding a balance and a withdraw tag.
 */
package es.zalvivo.webel.models.internal.wallet

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.payments.Money
import java.io.Serializable

class Wallet : Serializable {

    var balance: Money = Money()
    var withdraw: Tag = Tag()

    /**
     * Hydrates the existing balance and withdraw objects in place rather than replacing them;
     * other keys are ignored.
     */
    fun hydrateWallet(jsonObject: JsonObject): Wallet {
        for ((key, element) in jsonObject.entrySet()) {
            when (key) {
                "balance" -> balance.hydrateMoney(element.asJsonObject)
                "withdraw" -> withdraw.hydrateTag(element.asJsonObject)
            }
        }
        return this
    }
    
}
