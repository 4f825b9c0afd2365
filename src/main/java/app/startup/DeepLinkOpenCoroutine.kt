/*
 * Only result data equal to Boolean true opens the my-codes intent for the link; false, null or
 * any other value relaunches the activity's pending intent.
 */
package app.startup

import app.badges.ApiResult
import app.model.ActivityNavigator
import es.zalvivo.webel.DeepLinkHandlerActivity

internal fun openDeepLink(result: ApiResult, activity: DeepLinkHandlerActivity, link: String) {
    when (result.data) {
        true -> {
            ActivityNavigator(activity, activity.resultLauncher)
                .myCodesIntent(link)
        }
        else -> {
            activity.launchIntent(activity.pendingIntent)
        }
    }
}
