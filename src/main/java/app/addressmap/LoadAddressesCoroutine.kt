/*
 * Applies a work-area API result to the address map screen; ZipCodeLookupCoroutine runs it on the
 * main thread.
 */
package app.addressmap

import app.badges.ApiResult
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.models.internal.city.WorkArea

internal class LoadAddressesCoroutine(private val response: ApiResult, private val activity: AddressMapActivity) {
    fun run() {
        val workAreas: ArrayList<WorkArea>? = response.data as ArrayList<WorkArea>?

        if (workAreas != null) {
            // Appends rather than replaces, so repeated loads accumulate areas.
            activity.state.workAreas.addAll(workAreas)
            activity.updateAddressUi(activity.state.findWorkAreaForLocation(), false)
        } else {
            activity.updateAddressUi(false, true)
        }
    }
}
