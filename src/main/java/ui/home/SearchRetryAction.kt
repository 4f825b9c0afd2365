/*
 * Click handler that branches on whether a user id is stored. Without one, it opens role selection
 * through the fragment's voucher launcher, returning early if the fragment has no context. With
 * one, it opens the bringFriendsEarnMoney screen.
 */
package ui.home

import android.content.Context
import android.view.View
import app.model.ActivityNavigator
import app.model.hasUserId
import es.zalvivo.webel.domain.platform.home.SearchClientFragment

class SearchRetryAction(
    private val context: Context,
    private val fragment: SearchClientFragment,
) : (View) -> Unit {
    override fun invoke(v: View) {
        if (!context.hasUserId()) {
            ActivityNavigator(
                fragment.context ?: return,
                fragment.voucherLauncher
            ).selectUserRolIntent(false)
        } else {
            ActivityNavigator(context).bringFriendsEarnMoneyIntent()
        }
    }
}
