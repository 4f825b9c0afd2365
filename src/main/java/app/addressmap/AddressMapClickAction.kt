/*
 * Handles a tap on the address map screen, choosing an action from the numeric type given at
 * construction. For type 1 it checks that a street number is set and copies the typed extra text,
 * work area and city from the screen state into the address. A signed-out user then gets the
 * address stored locally, while for a signed-in user the client's list is updated and the address
 * goes to SaveAddressCoroutine, which later ends the screen through FinishWithAddressCoroutine.
 * Types 5 and 2 open the app settings, and any other type acts as a back press.
 */
package app.addressmap

import android.app.Activity
import android.content.Context
import android.content.Intent
import compat.ColorUtils
import com.google.gson.Gson
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.models.internal.city.Address
import app.model.ActivityDialogHelper
import app.model.AppPreferences
import app.model.hideKeyboardFromActivity
import kotlin.collections.any as containsMatch
import snackbar.SnackbarFactory
import strings.StringUtils

class AddressMapClickAction(
    private val activity: AddressMapActivity,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        val state = activity.state

        when (type) {

            1 -> {

                // Without a street number the address is rejected: a warning snackbar anchored on
                // the centre pin shows for 3000 ms and the state is left untouched.
                if (StringUtils.isNullOrEmpty(state.address.number)) {
                    val snackbar = SnackbarFactory.make(
                        activity.binding.ivCenterPin,
                        textId = R.string.select_street_number,
                        backgroundColor = ColorUtils.getColor(activity, R.color.warning_40),
                        duration = 3000
                    )
                    snackbar.show()
                    return
                }
                activity.hideKeyboardFromActivity()
                activity.binding.addressField.clearFocus()
                // Loading starts here; the signed-out path turns it off itself, and the save path
                // leaves it on until FinishWithAddressCoroutine clears it.
                activity.setLoading(true, activity.binding.mainButton)
                // An empty field stores null rather than an empty string, clearing any earlier
                // extra text.
                val additional = if(activity.binding.addressField.text.isEmpty()) null else activity.binding.addressField.text.toString()
                state.address.additional = additional

                state.address.workAreaId = state.workAreaId
                // If no loaded work area has this id, workAreaName keeps whatever value the
                // address already had.
                val area = state.workAreas.find { it.id == state.workAreaId }
                if (area != null) {
                    state.address.workAreaName = area.name
                }
                state.address.cityId = state.cityId
                // Check if user is logged or not
                if (!UserSingleton.user.isUserLogged()) {

                    activity.setLoading(false, activity.binding.mainButton)
                    val address = activity.state.address
                    address.favorite = true

                    val addresses = AppPreferences.getNotLoggedAddresses(activity)
                    // Every stored address loses its favourite mark, so the one being saved ends
                    // up as the only favourite.
                    addresses.forEach { it.favorite = false }
                    val isRegistered = addresses.containsMatch {
                        Address.isSameAddress(it, address)
                    }
                    // A fresh internalId is given only to an address not already stored; a
                    // matching one keeps its id and replaces the stored entry.
                    if (!isRegistered) {
                        address.internalId = System.currentTimeMillis()
                    } else {
                        // For example, if a stored entry with internalId 100 matches, the new
                        // address takes 100, the old entry is removed and the new one appended, so
                        // the list size stays the same.
                        address.internalId = addresses.first { Address.isSameAddress(it, address) }.internalId
                        addresses.removeAll { Address.isSameAddress(it, address) }
                    }
                    addresses.add(address)

                    val sharedPreferences = activity.getSharedPreferences(
                        "addressNotLoggedPreferences",
                        Context.MODE_PRIVATE
                    )
                    // The whole list is written back as JSON under the key "address" before the
                    // screen returns RESULT_OK with an empty Intent.
                    sharedPreferences.edit().putString("address", Gson().toJson(addresses)).apply()
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                    return
                }

                // Built as a separate Address before the stored entry is re-hydrated below, so the
                // comparison further down sees the values from before this edit; it is null when
                // the client has no address with this id.
                val existingAddress: Address? =  UserSingleton.user.client.addresses.firstOrNull { it.id == state.address.id }?.let {
                    Address().hydrateFromAddress(it)
                }


                // Keep the client's stored copy of the selected address in sync
                val state = activity.state
                if (state.addressSelected) {
                    val originalAddress =
                        UserSingleton.user.client.addresses.firstOrNull { address -> address.id == state.address.id }
                    originalAddress?.hydrateFromAddress(state.address)
                    UserSingleton.user.client.setFavoriteAddress(state.address)
                }

                // An existing address that was not changed needs no saving: just go back
                val addressToSave = activity.state.address
                if (!StringUtils.isNullOrEmpty(addressToSave.id) && existingAddress != null) {
                    if (Address.isSameAddress(existingAddress, addressToSave)) {
                        activity.onBackPressedDispatcher.onBackPressed()
                        return
                    }
                }

                // The save runs in a coroutine started by the activity, and the loading state
                // stays on until its result arrives.
                activity.launchCoroutine {
                    SaveAddressCoroutine(activity, addressToSave).run()
                }
            }

            // Both this type and type 2 open the app settings through the activity's result
            // launcher, so the outcome returns to that launcher.
            5 -> ActivityDialogHelper.openAppSettings(
                activity,activity.activityResultLauncher
            )

            2 -> ActivityDialogHelper.openAppSettings(
                activity,activity.activityResultLauncher
            )
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
