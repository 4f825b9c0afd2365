package leadsinfo

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * Data of AvailableProfessionalsLeadsInfoActivity, which keeps only the shared user and theme
 * data.
 */
class LeadsInfoDataModel : BaseDataModel()
