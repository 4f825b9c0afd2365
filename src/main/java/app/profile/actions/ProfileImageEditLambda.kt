/*
 * Opens the photo viewer on the current user's original professional image: the URL string is
 * parsed into a single Uri, passed through CollectionUtils.toArrayList and handed over as
 * editable, with null as the last argument, via the fragment's qualityOfLifeLauncher.
 */
package app.profile.actions

import android.content.Context
import android.net.Uri
import app.model.ActivityNavigator
import app.model.EditPermission
import collections.CollectionUtils
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment

internal class ProfileImageEditLambda(private val context: Context, private val fragment: ProfileProfessionalFragment) : () -> Unit {
    override fun invoke()  {
        ActivityNavigator(context, fragment.qualityOfLifeLauncher).photoViewerIntent(
            CollectionUtils.toArrayList(
                Uri.parse(
                    UserSingleton.user.professional.imageSet.original
                )
            ), EditPermission.Editable, null
        )
    }
}
