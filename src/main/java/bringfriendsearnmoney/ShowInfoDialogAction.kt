/*
 * Restarts the referral flow through bringFriendsEarnMoneyIntent with TransitionType.NONE, and
 * asks the navigator to finish the calling activity.
 */
package bringfriendsearnmoney

import app.model.ActivityNavigator
import app.model.TransitionType
import es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney.BringFriendsEarnMoneyActivity

class ShowInfoDialogAction(private val activity: BringFriendsEarnMoneyActivity) :
    () -> Unit {
    override fun invoke() {
        val navigator = ActivityNavigator(activity, transitionType = TransitionType.NONE, finishCaller = true)
        navigator.bringFriendsEarnMoneyIntent()
    }
}
