package editprofile

import android.net.Uri
import es.zalvivo.webel.models.internal.EditCapabilities
import es.zalvivo.webel.models.internal.RequestApiResult
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class EditProfileDataModel : BaseDataModel() {
    /** What the client may change, as the server answered. */
    var editCapabilities: EditCapabilities = EditCapabilities()

    /** The image picked for upload; not kept with the saved state. */
    @Transient
    var photoUri: Uri? = null

    /** The result of the last request that failed, shown again on demand. */
    var requestError: RequestApiResult? = null
}
