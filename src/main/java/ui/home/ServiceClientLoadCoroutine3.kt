package ui.home

import android.content.Context
import api.sync.PaymentRequests
import dispatch.MainDispatcherHolder
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import kotlinx.coroutines.withContext

/**
 * Loads the cards and hands the result over to the UI dispatcher.
 */
suspend fun ServiceClientLoadCoroutine3(context: Context, serviceClientFragment: ServiceClientFragment, hiredIdQuery: String?) {
    // Runs in the caller's context, before switching to the UI dispatcher.
    val result = PaymentRequests.fetchCards(context, true)
    // hiredIdQuery is passed through unchanged and may be null.
    withContext(MainDispatcherHolder.dispatcher) {
        CardSelectorCoroutine(result, serviceClientFragment, hiredIdQuery)
    }
}
