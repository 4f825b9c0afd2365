/*
 * Click listener that opens HowCodeWorksActivity through an ActivityNavigator built on the
 * referral activity, using the navigator's default options.
 */
package bringfriendsearnmoney

import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney.BringFriendsEarnMoneyActivity
import es.zalvivo.webel.domain.payments.promotions.howCodeWorks.HowCodeWorksActivity

class OpenHowCodeWorksAction(private val activity: BringFriendsEarnMoneyActivity) :
    (View) -> Unit {

    override fun invoke(v: View) {
        val nav = ActivityNavigator(activity)
        nav.launch(Intent(nav.context, HowCodeWorksActivity::class.java))
    }
}
