package app.support.actions

import es.zalvivo.webel.models.internal.SupportActions
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class SupportSectionsOptionsModel : BaseDataModel() {
    /** The support section whose options are listed; set from the launching intent. */
    var actions: SupportActions = SupportActions()
}
