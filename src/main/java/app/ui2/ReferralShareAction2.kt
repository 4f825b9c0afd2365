/*
 * Click listener chosen by type: 0 runs the optional QR callback, 1 or 2 copies the code, and
 * every other value shares it.
 */
package app.ui2

import android.view.View

import es.zalvivo.webel.components.WebelShareReferral

class ReferralShareAction2(private val referral: WebelShareReferral, private val type: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> referral.qrButtonCallback?.invoke()
            1, 2 -> with(referral) { copyCode() }
            3,4,5 -> referral.shareCode()
            else -> referral.shareCode()
        }
    }
}
