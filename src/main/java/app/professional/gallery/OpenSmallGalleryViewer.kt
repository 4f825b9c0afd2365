/*
 * Called with the index of a tapped thumbnail, it collects the original-size URIs of every image
 * in the small gallery view, skipping "see more" entries, and opens the photo viewer at that
 * index.
 */
package app.professional.gallery

import android.net.Uri
import app.model.ActivityNavigator
import app.model.EditPermission as PhotoViewerState
import es.zalvivo.webel.components.galleryCarousel.WebelGallerySmall

class OpenSmallGalleryViewer(private val view: WebelGallerySmall) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val uris = ArrayList<Uri>()
        view.images.forEach {
            if (!it.seeMore)
                uris.add(Uri.parse(it.original))
        }
        ActivityNavigator(view.context).photoViewerIntent(
            uris,
            PhotoViewerState.None,
            index
        )
    }
}
