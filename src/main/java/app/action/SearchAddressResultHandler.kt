/*
 * Acts as the search activity's activity-result callback and keyboard-visibility listener, with
 * behaviour chosen by callbackType. Type 1 handles a returned screen result: an address in the
 * extras fills the search field, and otherwise the activity finishes with RESULT_OK. Types 2 and 3
 * handle permission results, moving toward location updates when any permission was granted and
 * showing a permission dialog otherwise. Any other type turns on loading and starts location
 * updates.
 */
package app.action

import android.app.Activity
import android.content.Intent
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.models.internal.city.Address
import app.model.ActivityDialogHelper
import app.util.AppUtils
import app.dimens.getSerializableSafe
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class SearchAddressResultHandler<T>(
    private val activity: SearchAddressActivity,
    private val callbackType: Int,
) : ActivityResultCallback<T>, KeyboardVisibilityEventListener {

    override fun onActivityResult(o: T) {
        when (callbackType) {
            1 -> {
                val result = o as ActivityResult
                // Any result other than RESULT_OK, such as a cancel, is ignored.
                if (result.resultCode == Activity.RESULT_OK) {
                    val extras = result.data?.extras
                    if (extras != null) {
                        // If no Address comes back, orEmpty() leaves the search field blank
                        // instead of passing null.
                        val address = extras.getSerializableSafe("address", Address::class.java)
                            ?.formatAddressForSearchBar.orEmpty()

                        activity.binding.etSearch.setText(address)
                        // After 500 ms, runnable type 1 refocuses the field, moves the cursor to
                        // the end of the new text and shows the keyboard.
                        activity.binding.etSearch.postDelayed(SearchAddressRunnable(activity, 1), 500)
                    } else {
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                }
            }

            2 -> {
                val grants = o as Map<*, *>
                // One granted entry is enough: with two permissions where one is false and one is
                // true, this is still true. A value that is not a Boolean throws here.
                val isGranted = grants.entries.any { it.value as Boolean }
                if (isGranted) {
                    activity.setLoadingState(true)
                    // The step passed here is step 6, which starts location updates.
                    ActivityDialogHelper.ensureLocationPermission(
                        activity,
                        activity.placesLauncher,
                        SearchAddressStepAction(activity, 6),
                    )
                } else {
                    // Step 7 opens the app settings through the permission launcher. Step 8 turns
                    // on loading and starts updates.
                    AppUtils.showLocationPermissionDialog(
                        activity,
                        SearchAddressStepAction(activity, 7),
                        SearchAddressStepAction(activity, 8),
                    )
                }
            }

            3 -> {
                val grants = o as Map<*, *>
                val isGranted = grants.entries.any { it.value as Boolean }
                if (isGranted) {
                    activity.setLoadingState(true)
                    // Unlike type 2, updates start at once, with no ensureLocationPermission
                    // check.
                    activity.startLocationUpdates()
                } else {
                    AppUtils.showLocationPermissionDialog(
                        activity,
                        SearchAddressStepAction(activity, 4),
                        SearchAddressStepAction(activity, 5),
                    )
                }
            }

            else -> {
                activity.setLoadingState(true)
                activity.startLocationUpdates()
            }

        }
    }

    override fun onVisibilityChanged(hasFocus: Boolean) {
        // Only the hidden state acts: the search field loses focus when the keyboard closes.
        if (!hasFocus) activity.binding.etSearch.clearFocus()
    }
}
