/*
 * Fetches the authorization for a cart URL, then applies it on the main dispatcher, where
 * paymentAuthorize updates app state and broadcasts.
 */
package app.startup

import es.zalvivo.webel.WebelApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WebelApp.authorizePaymentFlow(cartUrl: String) {
    val fetchPaymentAuthorized = fetchPaymentAuthorized(this, cartUrl)
    withContext(Dispatchers.Main) {
        paymentAuthorize(fetchPaymentAuthorized, this@authorizePaymentFlow)
    }
}
