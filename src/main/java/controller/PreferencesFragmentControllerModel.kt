package controller

import app.model.SelectorType
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.city.City

/**
 * State of the preferences fragment host: which selector it shows (work areas by default) and the
 * city it was opened for, if any.
 */
class PreferencesFragmentControllerModel : BaseDataModel() {
    var selectorType: SelectorType = SelectorType.WORK_AREAS_SELECTOR
    var city: City? = null
}
