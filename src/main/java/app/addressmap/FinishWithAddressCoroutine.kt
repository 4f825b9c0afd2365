package app.addressmap

import android.app.Activity
import android.content.Intent
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.models.internal.city.Address

/**
 * Ends the save flow on the main thread: loading always stops, but the screen closes only when an
 * address came back.
 */
class FinishWithAddressCoroutine(
    private val activity: AddressMapActivity,
    private val address: Address?
) {

    fun run() {
        val binding = activity.binding
        activity.updateLoadingState(false, binding.mainButton)
        // On a null result the screen stays open, so the user can try again.
        if (address != null) {
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        }
    }
}
