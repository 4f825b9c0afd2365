/*
 * Builds the subject for sharing the professional's profile and starts a deep-link share. The
 * template depends on the stored referral: the referral-code template is used only when both the
 * referral and its code exist, and it is filled with the short name, the category name and the
 * code.
 */
package app.profile.actions

import android.content.Context
import app.badges.ApiResult
import app.util.AppUtils
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.models.internal.category.Category
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.shareProfile(
    shareLink: ApiResult,
    fragment: ProfileProfessionalFragment,
    context: Context,
    category: Category?
) {
    // A null link skips sharing and only hides the fragment's message.
    val link = shareLink.data as String?
    if (link != null) {
        val referral = UserSingleton.user.professional.referral
        val referralCode = referral?.code
        val formatter = StringManagerProvider.getFormatter()
        // Example: a referral whose code is null falls to the plain template, and a null category
        // gives an empty service name in either template.
        val subject = if (referral != null && referralCode != null)
            formatter.formatTemplate(formatter.getText(R.string.look_my_profile_hire_through_webel_referral_code),
                StringManagerVariables(
                    userProfessionalName = UserSingleton.user.professional.name.getShortName(),
                    serviceName = category?.name.orEmpty(),
                    referralCode = referralCode
                )
            )
        else {
            formatter.formatTemplate(formatter.getText(R.string.look_my_profile_hire_through_webel),
                StringManagerVariables(
                    userProfessionalName = UserSingleton.user.professional.name.getShortName(),
                    serviceName = category?.name.orEmpty()
                )
            )
        }
        // Passes 0 as the result code, against 1 for app sharing.
        AppUtils.shareDeepLink(context, link, subject, null, ShareResultLambda(fragment, 0))
    } else
        fragment.showMessage(false)
}
