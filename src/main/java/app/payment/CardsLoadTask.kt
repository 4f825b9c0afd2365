/*
 * Fetches the payment cards on the dispatcher that calls run, then switches to the main thread so
 * CardsLoadContinuation can open the change-card dialog with the given card id.
 */
package app.payment

import android.content.Context
import api.sync.PaymentRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardsLoadTask(private val context: Context, private val presenter: ServiceDetailsPresenter, private val cardId: String) {
    suspend fun run(){
        val result = PaymentRequests.fetchCards(context, true)
        withContext(Dispatchers.Main){
            CardsLoadContinuation(result, presenter, cardId).invoke()
        }
    }
}
