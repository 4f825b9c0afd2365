/*
 * Reacts to a result returned from an activity launched by the addresses screen, choosing its
 * behaviour by the kind fixed at construction. Kind 0 only reloads the address list on success.
 * Every other kind, on success, shows a dialog. The dialog's grey negative button and the action
 * passed to show both reload the list through MyAddressesAction, and its positive button opens the
 * home screen on the next-services tab.
 */
package app.address.management

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback as ResultCallback
import app.model.ButtonStyle
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.address.myAddresses.MyAddressesActivity

class ActivityResultHandler(val activity: MyAddressesActivity, val kind: Int) :
        ResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {

        // Any result code other than RESULT_OK, such as a cancelled launch, does nothing in either
        // branch.
        when (kind) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.refreshAddressList()
                }
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val dialog = AlertDialogBuilder(activity)
                    dialog.setTitle(R.string.address_updated_modal_title)
                    dialog.setMessage(R.string.address_updated_modal_text)
                    dialog.setImage(R.drawable.ic_address_updated_dialog, 108, 120)
                    dialog.setNegativeButton(
                        R.string.address_updated_modal_button_2,
                        onClick = MyAddressesAction(activity, 2)
                    )
                    dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
                    dialog.setPositiveButton(
                        R.string.address_updated_modal_button_1, NextServicesLambda(activity)
                    )
                    dialog.show(MyAddressesAction(activity, 3))

                }
            }

        }
    }

}
