/*
 * Holds a bank account's owner name, IBAN and address, filled in place from a JSON object by
 * hydrateBankAccount, which copies only those three keys, ignores all others and returns the same
 * instance.
 */
package es.zalvivo.webel.models

import com.google.gson.JsonObject
import java.io.Serializable

class BankAccount : Serializable {
    var ownerName: String = ""
    var iban: String = ""
    var address: String = ""

    fun hydrateBankAccount(jsonObject: JsonObject): BankAccount {
        val members = jsonObject.entrySet()
        for ((name, value) in members) {
            when (name) {
                "ownerName" -> ownerName = value.asString
                "iban" -> iban = value.asString
                "address" -> address = value.asString
            }
        }
        return this
    }
}
