/*
 * Loads the card list through PaymentRequests, then moves to the main dispatcher so
 * CardsUpdateCoroutine binds the result to the payment view.
 */
package app.ui2

import app.ui2.PaymentMethodView as CardsRepository
import api.sync.PaymentRequests
import es.zalvivo.webel.models.internal.payments.Card as CardsInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CardsFetchCoroutine(
    fragment: CardsRepository,
    cardsInformation: ArrayList<CardsInformation>,
    source: String?,
) {
    val result = PaymentRequests.fetchCards(fragment.context, true)

    // Binding touches views and so must run on the main thread, while the fetch above runs on the
    // caller's dispatcher.
    withContext(Dispatchers.Main) {
        CardsUpdateCoroutine(
            result,
            fragment,
            cardsInformation,
            source
        )
    }
}
