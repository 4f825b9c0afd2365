/*
 * Holds a stored card alias and derives a masked display form and a brand icon from it.
 * hydrateWebelCardAlias should set alias before the getters are read, since cardType reads its
 * first character and formatAlias reads its last four.
 */
package es.zalvivo.webel.models.internal.payments

import es.zalvivo.webel.R
import app.model.CardType
import java.io.Serializable

class WebelCardAlias : Serializable {

    // MARK: -  Var/Let

    var alias = ""

    private val cardType: CardType
        get() {
            // A leading '4' means VISA; any other first character is treated as MASTERCARD.
            return when (alias[0]) {
                '4' -> CardType.VISA
                else -> CardType.MASTERCARD
            }
        }

    // MARK: -  Functions

    fun hydrateWebelCardAlias(alias: String): WebelCardAlias {
        this.alias = alias
        return this
    }

    val formatAlias: String
        get() {
            // An alias ending in 4242 shows as "**** 4242".
            return "**** " + alias.substring(alias.length - 4, alias.length)
        }

    val cardTypeIcon: Int
        get() {
            return when (cardType) {
                CardType.VISA -> R.drawable.ic_visa
                else -> R.drawable.ic_mastercard
            }
        }
}
