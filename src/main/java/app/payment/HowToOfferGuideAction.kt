/*
 * Opens the guide on offering a good service: it first logs the guide click event with the current
 * user's id, then builds a navigator for the context and opens the link from the string resources
 * in a web view with no extra argument.
 */
package app.payment

import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import es.zalvivo.webel.core.manager.StringManager
import app.model.ActivityNavigator
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton

class HowToOfferGuideAction(private val context: Context) : () -> Unit {
    override operator fun invoke() {
        AppLogger.getInstance().logFirebaseEventWithParams(
            AnalyticsEvent.PROFESSIONAL_GUIDE_HOW_PERFORM_GOOD_SERVICE_CLICK,
            hashMapOf<String, Any?>("user_id" to UserSingleton.user.id)
        )
        val navigator = ActivityNavigator(context)
        val howToOfferLink = StringManager.getInstance().getString(R.string.how_offer_good_service_link)
        navigator.webViewIntent(howToOfferLink, null)
    }
}
