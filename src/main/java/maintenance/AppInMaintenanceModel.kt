/*
 * Adds no fields or methods of its own to BaseDataModel.
 */
package maintenance

import es.zalvivo.webel.models.internal.bases.BaseDataModel

class AppInMaintenanceModel : BaseDataModel()
