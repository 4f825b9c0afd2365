/*
 * Starts the referral flow from the modal through bringFriendsEarnMoneyIntent, with finishCaller
 * set so the modal is finished.
 */
package bringfriendsearnmoney

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney.BringFriendsEarnMoneyModal

class ShowModalAction(private val modal: BringFriendsEarnMoneyModal) : () -> Unit  {

    override fun invoke() {
        val navigator = ActivityNavigator(modal, finishCaller = true)
        navigator.bringFriendsEarnMoneyIntent()
    }
}
