/*
 * On click, opens the photo viewer on the image set's original image, parsed as a single Uri. It
 * uses the description's context rather than the clicked view.
 */
package app.ui2

import android.net.Uri
import android.view.View
import app.model.ActivityNavigator
import collections.CollectionUtils
import es.zalvivo.webel.components.WebelProfileImageDescription
import es.zalvivo.webel.models.ImageSet

class ProfileImageOpener(private val description: WebelProfileImageDescription,
                         private val imageSet: ImageSet) : (View) -> Unit {
    override fun invoke(view: View) {
        val navigator = ActivityNavigator(description.context)
        val uri = Uri.parse(imageSet.original)
        navigator.photoViewerIntent(arrayListOf(uri), null, null)
    }
}
