package minimumprice

import app.model.PresentationType
import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * State of the minimum price screen: whether it is shown as a full screen or as a modal step.
 */
class PriceModel : BaseDataModel() {
    var presentationType = PresentationType.ACTIVITY
}
