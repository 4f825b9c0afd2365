/*
 * Share-button action: type 0 runs the optional share callback, and any other type shares the
 * code.
 */
package app.ui2

import es.zalvivo.webel.components.WebelShareReferral

class ReferralButtonAction(private val referral: WebelShareReferral, private val type: Int) : () -> Unit {


    override fun invoke() {
        if(type == 0) referral.shareButtonCallback?.invoke()
        else referral.shareCode()
    }
}
