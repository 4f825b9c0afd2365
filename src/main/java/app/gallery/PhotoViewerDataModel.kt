package app.gallery

import android.net.Uri
import app.model.EditPermission
import es.zalvivo.webel.models.internal.bases.BaseDataModel

/** The photo viewer's data: the images, the one shown and what the user may do with it. */
class PhotoViewerDataModel : BaseDataModel() {
    /** Uris are not Serializable, so they stay out of the saved model. */
    @Transient
    val uris: ArrayList<Uri?> = ArrayList()
    var selectedPosition: Int = 0
    var state: EditPermission = EditPermission.None
}
