/*
 * Adds nothing to BaseDataModel; it only gives that model its own type.
 */
package updateapp

import es.zalvivo.webel.models.internal.bases.BaseDataModel

class UpdateAppDataModel : BaseDataModel()
