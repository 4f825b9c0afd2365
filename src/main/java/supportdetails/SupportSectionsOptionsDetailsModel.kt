package supportdetails

import es.zalvivo.webel.models.internal.SupportActions
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class SupportSectionsOptionsDetailsModel : BaseDataModel() {
    /** The support option shown in detail, taken from the support actions singleton. */
    var actions: SupportActions = SupportActions()
}
