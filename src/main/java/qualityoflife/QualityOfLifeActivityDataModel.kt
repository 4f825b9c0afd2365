package qualityoflife

import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class QualityOfLifeActivityDataModel : BaseDataModel() {
    /** The settings read from preferences when the screen opened, edited in place. */
    var qol: QualityOfLife = QualityOfLife()
    /** Minutes in background after which the app refreshes, as typed on the screen. */
    var refreshMinutes: Int = 0
}
