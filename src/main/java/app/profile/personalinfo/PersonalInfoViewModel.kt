package app.profile.personalinfo

import android.net.Uri
import es.zalvivo.webel.models.internal.EditCapabilities
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class PersonalInfoViewModel : BaseDataModel() {
    /** The phone number shown when the screen opened; empty when none is stored. */
    var phone: String = ""
    /** True once a field differs from the stored profile, which enables saving. */
    var hasChanges: Boolean = false
    /** What the user may change, as the server answered; null until it has. */
    var editCapabilities: EditCapabilities? = null
    /** The photo picked for upload; not kept with the saved state. */
    @Transient
    var photoUri: Uri? = null
}
