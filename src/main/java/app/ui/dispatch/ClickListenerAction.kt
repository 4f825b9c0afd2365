package app.ui.dispatch

import android.view.View
import app.ui2.WithdrawMethodView
import countryselect.CountryPickerController
import es.zalvivo.webel.domain.auth.phoneVerification.phoneVerification.PhoneVerificationActivity
import app.errors.ProgressDialog

/**
 * The app's own branches of app.ui.adapter.ClickListenerAction, which stays out of the build (its
 * other branches are ExoPlayer, Material, Facebook and Intercom internals): one click listener
 * shared by several targets; kind picks the branch and target must be of the type that branch casts
 * to. 15: WithdrawMethodView; 17: ProgressDialog; 18: PhoneVerificationActivity; 20:
 * CountryPickerController.
 */
class ClickListenerAction(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            15 -> {
                target as WithdrawMethodView
                target.setRadioButtonChecked(true)
            }
            17 -> {
                target as ProgressDialog
                // Cancelled only if showing, so a click after dismissal does nothing.
                if (target.isShowing) {
                    target.cancel()
                }
            }
            18 -> {
                target as PhoneVerificationActivity
                target.onBackPressedDispatcher.onBackPressed()
            }
            20 -> {
                target as CountryPickerController
                // Sent with a null argument under the key "countrySelected"; nothing is sent when
                // no callback is set.
                target.listener?.onResult(null, "countrySelected")
            }
        }
    }
}
