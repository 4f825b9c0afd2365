/*
 * Handles one of two single-argument MyCodesActivity callbacks, chosen by action. Action 0 treats
 * the argument as the typed voucher code, and any other action ignores the argument and calls
 * ActivityNavigator's bringFriendsEarnMoneyIntent.
 */
package app.models.form

import es.zalvivo.webel.domain.payments.promotions.myCodes.MyCodesActivity
import app.model.ActivityNavigator

class ActivityActionListener(val activity: MyCodesActivity, val action: Int) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val voucherCode = p1 as String
                // isBlank treats empty and whitespace-only codes alike, so "  " keeps the add
                // button disabled.
                if (voucherCode.isBlank()) {
                    activity.binding.wbtnAdd.setEnable(false)
                } else {
                    activity.binding.wbtnAdd.setEnable(true)
                }
            }
            else -> {
                ActivityNavigator(activity).bringFriendsEarnMoneyIntent()
            }
        }
    }
}
