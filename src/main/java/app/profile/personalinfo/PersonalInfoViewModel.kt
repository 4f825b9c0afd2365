package app.profile.personalinfo

import es.zalvivo.webel.models.internal.bases.BaseDataModel

class PersonalInfoViewModel : BaseDataModel() {
    /** The phone number shown when the screen opened; empty when none is stored. */
    var phone: String = ""
    /** True once a field differs from the stored profile, which enables saving. */
    var hasChanges: Boolean = false
}
