/*
 * Turns a gallery event into an action chosen by kind. Kind 0 reads the argument as a position,
 * maps the activity model's recent ImageSet list to Uris of each original, and calls
 * photoViewerIntent on an ActivityNavigator over the activity and its pickerLauncher, starting at
 * that position. Any other kind ignores the argument and runs a back press.
 */
package app.filters

import android.net.Uri
import es.zalvivo.webel.models.ImageSet
import app.model.ActivityNavigator
import app.model.EditPermission as PhotoViewerState
import es.zalvivo.webel.domain.professionals.professional.professionalGallery.ProfessionalGalleryActivity

class GalleryActions(val activity: ProfessionalGalleryActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Throws if p1 is null or not a Number, so kind 0 must always be invoked with a
                // position.
                val position = (p1 as Number).toInt()
                ActivityNavigator(
                                        activity,
                                        activity.pickerLauncher).photoViewerIntent(
                                                                 (activity.model.recent as ArrayList<ImageSet>).mapTo(ArrayList()) { Uri.parse(it.original) },
                                                                 PhotoViewerState.None,
                                                                 position)
            }
            else -> {
                // Going through the dispatcher lets registered back callbacks run before the
                // activity's default back handling.
                activity.onBackPressedDispatcher.onBackPressed()
                return
            }
        }
    }
}
