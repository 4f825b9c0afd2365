/*
 * Turns a lookup result into deep-link handling on the activity: a returned URL is decoded and
 * parsed into a link, while a null result is logged as a failure and the original intent is
 * launched.
 */
package app.startup

import android.content.Intent
import android.net.Uri
import app.analytics.AppLogger
import app.badges.ApiResult
import es.zalvivo.webel.DeepLinkHandlerActivity
import java.net.URLDecoder

internal fun handleDeepLinkResult(result: ApiResult, activity: DeepLinkHandlerActivity, intent: Intent?) {
    val resultUrl = result.data as String?
    if (resultUrl != null) {
        // A blank string gives a null link instead of parsing an empty URI.
        val resultUrlNoEmpty = resultUrl.takeIf { it.isNotBlank() }
        val resultLink = resultUrlNoEmpty?.let { Uri.parse(URLDecoder.decode(it, "UTF-8")) }
        activity.handleDeepLink(intent, resultLink)
    } else {
        AppLogger.logDeeplinkFailure(activity)
        activity.launchIntent(intent)
    }
}
