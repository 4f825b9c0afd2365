/*
 * Declares a BaseDataModel subtype that adds no fields or behaviour of its own.
 */
package selection

import es.zalvivo.webel.models.internal.bases.BaseDataModel

class SelectBusinessOrWorkGroupModel : BaseDataModel()
