package viewer

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * Data of ServicesViewerActivity, which keeps only the shared user and theme data.
 */
class ServicesViewerModel : BaseDataModel()
