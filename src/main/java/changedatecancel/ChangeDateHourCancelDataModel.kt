package changedatecancel

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * Data of ChangeDateHourCancelActivity, which keeps only the shared user and theme data.
 */
class ChangeDateHourCancelDataModel : BaseDataModel()
