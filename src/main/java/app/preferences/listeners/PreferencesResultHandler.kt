/*
 * Shows a tick snackbar after a preferences screen returns RESULT_OK. The requestCode fixed at
 * construction picks the message: 0 for zones, 1 for schedule, and any other value for minimum
 * price. Other result codes show nothing.
 */
package app.preferences.listeners

import android.app.Activity
import app.snackbar.showSimpleRobotoSnackbar
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.preferences.preferences.PreferencesActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class PreferencesResultHandler(
    private val activity: PreferencesActivity,
    private val requestCode: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (requestCode) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // The snackbar hangs on the activity binding's parent view.
                    // showSimpleRobotoSnackbar builds it, and show() displays it.
                    activity.binding.parent.showSimpleRobotoSnackbar(
                        title = R.string.zones_correctly_updated,
                        iconId = R.drawable.ic_tick_snackbar
                    ).show()
                }
            }

            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.binding.parent.showSimpleRobotoSnackbar(
                        title = R.string.updated_work_schedule,
                        iconId = R.drawable.ic_tick_snackbar
                    ).show()
                }
            }

            else -> {
                // Any requestCode other than 0 or 1, including negative values, uses the minimum
                // price message.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.binding.parent.showSimpleRobotoSnackbar(
                        title = R.string.updated_minimum_price,
                        iconId = R.drawable.ic_tick_snackbar
                    ).show()
                }
            }
        }
    }
}
