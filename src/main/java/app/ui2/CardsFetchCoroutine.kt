package app.ui2

import app.ui2.PaymentMethodView as CardsRepository
import app.api.sync.fetchCards
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches cards, then binds on the main thread, as UI binding needs that thread.
 */
suspend fun CardsFetchCoroutine(
    fragment: CardsRepository,
    cardsInformation: ArrayList<CardsInformation>,
    source: String,
) {
    val result = fragment.context.fetchCards(true)

    withContext(Dispatchers.Main) {
        CardsUpdateCoroutine(
            result,
            fragment,
            cardsInformation,
            source
        )
    }
}
