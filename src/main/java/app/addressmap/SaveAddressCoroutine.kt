/*
 * Resolves the address through AppUtils.resolveAddress in the caller's coroutine, then passes the
 * possibly null result to FinishWithAddressCoroutine on the main thread, which decides whether the
 * screen closes.
 */
package app.addressmap

import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.models.internal.city.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.AppUtils

class SaveAddressCoroutine(private val activity: AddressMapActivity, private val address: Address) {

    suspend fun run() {
        val saveResult = AppUtils.resolveAddress(activity, address)
        withContext(Dispatchers.Main) {
            FinishWithAddressCoroutine(activity, saveResult).run()
        }
    }
}
