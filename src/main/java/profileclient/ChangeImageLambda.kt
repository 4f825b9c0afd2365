/*
 * Opens the photo viewer through the fragment's fourth result launcher on a one-item list. That
 * item is the client's original image URI, with editing allowed.
 */
package profileclient

import android.content.Context
import android.net.Uri
import app.model.ActivityNavigator
import app.model.EditPermission
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.client.ProfileClientFragment

/** Opens the viewer on the client's original image, with editing allowed. */
internal class ChangeImageLambda(
    private val context: Context,
    private val fragment: ProfileClientFragment
) : () -> Unit {
    override fun invoke() {
        // UserSingleton is read at tap time, so the current image is shown.
        ActivityNavigator(context, fragment.resultLauncher4).photoViewerIntent(
            arrayListOf(Uri.parse(UserSingleton.user.client.imageSet.original)), EditPermission.Editable, null
        )
    }
}
