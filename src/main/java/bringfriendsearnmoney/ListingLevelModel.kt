package bringfriendsearnmoney

import android.content.Intent
import es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney.BringFriendsEarnMoneyActivity

/**
 * The referral screen's share callback: hands the referral code it is given to the system share
 * sheet as plain text. Index 0 is the only kind the screen builds.
 */
internal class ListingLevelModel(private val activity: BringFriendsEarnMoneyActivity, private val index: Int) : (String) -> Unit {
    override fun invoke(code: String) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, code)
            type = "text/plain"
        }
        activity.startActivity(Intent.createChooser(shareIntent, null))
    }
}
