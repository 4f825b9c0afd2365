/*
 * Zero-argument actions for SearchClientFragment, chosen by a fixed index. 0 and 1 send named
 * requests to the fragment's resultCallback, 2 starts login, 3 records an analytics event and
 * opens the login/register flow, and any other index opens role selection.
 */
package ui.home

import es.zalvivo.webel.domain.platform.home.SearchClientFragment
import app.model.ActivityNavigator
import tracking.AnalyticsTracker
import app.analytics.AnalyticsEvent

class SearchActionLambda(private val fragment: SearchClientFragment, private val index: Int) : Function0<Unit> {

    override fun invoke() {
        when (index) {
            0 -> {
                fragment.resultCallback?.onResult(data = null, type = "openAddressDialog")
            }
            1 -> {
                fragment.resultCallback?.onResult(data = null, type = "goToPastServices")
            }
            2 -> {
                fragment.startLogin()
            }
            3 -> {
                // When the fragment is detached, index 3 returns before tracking, so no event is
                // logged without navigation.
                val context = fragment.context ?: return
                AnalyticsTracker.instance().track(AnalyticsEvent.APP_LOGIN_HOME_CLICK)
                ActivityNavigator(context, launcher = fragment.addressLauncher).loginRegisterFlowIntent(true)
            }
            else -> {
                val context = fragment.context ?: return
                ActivityNavigator(context = context, fragment.voucherLauncher).selectUserRolIntent(false)
            }
        }
    }
}
