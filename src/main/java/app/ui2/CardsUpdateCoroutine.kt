/*
 * Binds fetched cards to the payment view, or falls back to the cards passed in when the response
 * carries no data.
 */
package app.ui2

import app.ui2.PaymentMethodView as CardsRepository
import app.badges.ApiResult
import es.zalvivo.webel.models.internal.payments.Card as CardsInformation

fun CardsUpdateCoroutine(
    result: ApiResult,
    fragment: CardsRepository,
    cardsInformation: ArrayList<CardsInformation>,
    source: String?
) {
    val repository = result.data

    if (repository != null) {
        // Fetched cards are shown only when card payment is available; otherwise an empty list is
        // bound, even though the fetch returned data.
        fragment.bindCards(
            source,
            if (fragment.paymentAvailable.card) repository as ArrayList<CardsInformation> else arrayListOf()
        )
    } else {
        fragment.bindCards(
            source,
            cardsInformation
        )
    }
}
