package agenda.sync

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * State of the agenda synchronization info modal; it holds only the shared user and theme data.
 */
class AgendaSynchronizationInfoModel : BaseDataModel()
