/*
 * Applies a deletion response on the main thread. Non-null result.data means success: loading
 * hides after 500 ms, the address leaves the user's client, the first remaining address becomes
 * favourite with its id saved to preferences, and the list reloads. Null data only clears the
 * loading state.
 */
package app.address.management

import android.content.Context
import app.badges.ApiResult
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.address.myAddresses.MyAddressesActivity
import es.zalvivo.webel.models.internal.city.Address

/**
 * Handles the result of an address removal request
 */

class AddressDeleteCoroutine(
    val result: ApiResult,
    val activity: MyAddressesActivity,
    val address: Address?
) {

    operator fun invoke() {
        result.data?.let {
            activity.setLoadingOnUi(false, hideAfterMillis = 500L)
            // With a null address or id, nothing is removed locally, yet the list still reloads.
            address?.id?.let { removedId ->
                UserSingleton.user.client.removeAddressById(removedId)
                val firstItem = UserSingleton.user.client.addresses.firstOrNull()
                firstItem?.let {
                    it.favorite = true
                    val newSelectionId = it.id!!
                    activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                        .edit().putString("favoriteAddressId", newSelectionId).apply()
                }
            }
            activity.refreshAddressList()

        } ?: run { activity.setLoadingOnUi(false) }
    }
}
