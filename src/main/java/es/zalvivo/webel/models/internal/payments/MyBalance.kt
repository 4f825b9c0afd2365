/*
 * Parses a nested JSON object into a balance summary plus an optional bank account, which may
 * carry optional instant payout details. Each level has a hydrate method that walks the object's
 * entries, sets the fields for keys it knows, ignores other keys and returns itself, so a parent
 * can create and fill a child in one expression. The balance always exists and is filled in place,
 * while bankAccount, instantPayOut and promotion stay null unless their key appears. BankAccount
 * and InstantPayOut run the Tag hydration on the same object before reading their own keys.
 */
package es.zalvivo.webel.models.internal.payments

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import es.zalvivo.webel.models.internal.Tag

import java.io.Serializable

class MyBalance : Serializable {
    /**
     * As an inner class, each Balance holds a reference to its enclosing MyBalance and can only be
     * created through one.
     */
    inner class Balance : Serializable {
        var available: Int = 0
        var pending: Int = 0

        /**
         * Keys that are absent keep their current values, so hydrating twice merges the results; a
         * value that is not a number makes asInt throw.
         */
        fun hydrateBalance(jsonObject: JsonObject){
            for ( item : Map.Entry<String, JsonElement> in jsonObject.asMap().entries){
                val key : String = item.key
                val jsonElement : JsonElement = item.value
                when(key){
                    "available" -> available = jsonElement.asInt
                    "pending" -> pending = jsonElement.asInt
                }
            }
        }
    }

    inner class BankAccount : Tag(), Serializable {
        inner class InstantPayOut : Tag(), Serializable{
            inner class Promotion : Serializable {
                var free : Boolean = false

                /**
                 * Returning this lets InstantPayOut build and fill a Promotion in a single
                 * assignment.
                 */
                fun hydratePromotion(jsonObject: JsonObject): Promotion {
                    for (item : Map.Entry<String, JsonElement> in jsonObject.asMap().entries){
                        val key : String = item.key
                        val jsonElement : JsonElement = item.value
                        when(key){
                            "free" -> free = jsonElement.asBoolean
                        }
                    }
                    return this
                }
            }
            var promotion : Promotion? = null
            /**
             * Price is never null: it is filled in place, so a payload without "price" keeps the
             * default Money.
             */
            var price : Money = Money()

            fun hydrateInstantPayOut(jsonObject: JsonObject): InstantPayOut {
                // Tag reads its fields from this same object first, and the loop below then picks
                // out only the keys specific to this class.
                super.hydrateTag(jsonObject)
                for (item : Map.Entry<String, JsonElement> in jsonObject.asMap().entries){
                    val key : String = item.key
                    val jsonElement : JsonElement = item.value
                    when(key){
                        "price" -> price.hydrateMoney(jsonElement.asJsonObject)
                        "promotion" -> promotion = Promotion().hydratePromotion(jsonElement.asJsonObject)
                    }
                }
                return this
            }
        }
        var instantPayOut : InstantPayOut? = null
        var alias : String = ""

        /**
         * For example, {"alias":"main"} sets alias to "main" and leaves instantPayOut null.
         */
        fun hydrateBankAccount(jsonObject: JsonObject): BankAccount {
            super.hydrateTag(jsonObject)
            for (item : Map.Entry<String, JsonElement> in jsonObject.asMap().entries){
                val key : String = item.key
                val jsonElement : JsonElement = item.value
                when(key){
                    "instantPayOut" -> instantPayOut = InstantPayOut().hydrateInstantPayOut(jsonElement.asJsonObject)
                    "alias" -> alias = jsonElement.asString
                }
            }
            return this
        }
    }
    var bankAccount : BankAccount? = null
    /**
     * Created when the object is built, so balance is never null even if "balance" is missing;
     * available and pending then stay 0.
     */
    var balance : Balance = Balance()

    /**
     * For example, {"balance":{"available":500}} gives available 500, pending 0 and a null
     * bankAccount.
     */
    fun hydrateMyBalance(jsonObject: JsonObject): MyBalance {
        for (item : Map.Entry<String, JsonElement> in jsonObject.asMap().entries) {
            val key : String = item.key
            val jsonElement : JsonElement = item.value
            when(key){
                "balance" -> balance.hydrateBalance(jsonElement.asJsonObject)
                "bankAccount" -> bankAccount = BankAccount().hydrateBankAccount(jsonElement.asJsonObject)
            }
        }
        return this
    }
}
