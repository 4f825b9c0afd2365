/*
 * Turns an ApiResult into an app share: non-null data is shared as a deep link with the localized
 * discover-app subject, and a null link only calls showMessage(false).
 */
package app.profile.actions

import android.content.Context
import app.badges.ApiResult
import app.util.AppUtils
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.shareApp(
    shareLink: ApiResult,
    fragment: ProfileProfessionalFragment,
    context: Context
) {
    val link = shareLink.data as String?
    if (link != null) {
        val subject =
            StringManagerProvider.getFormatter().getText(R.string.discover_webel_app)
        // ShareResultLambda gets 1 here and 0 in shareProfile.
        AppUtils.shareDeepLink(context, link, subject, null, ShareResultLambda(fragment, 1))
    } else
        fragment.showMessage(false)
}
