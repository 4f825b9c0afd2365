package bringfriendsearnmoney

import android.view.View
import app.changelog.ReferralDialog

/**
 * Click action of the referral dialog; kind 1, its close button, dismisses the dialog.
 */
class QrCodeResultHandler(private val dialog: ReferralDialog, private val kind: Int) : (View) -> Any? {

    override fun invoke(view: View): Any? {
        if (kind == 1) {
            dialog.dismiss()
        }
        return null
    }
}
