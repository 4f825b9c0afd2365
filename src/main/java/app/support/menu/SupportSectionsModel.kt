/*
 * Model of the support sections screen, adding nothing to BaseDataModel's own state.
 */
package app.support.menu

import es.zalvivo.webel.models.internal.bases.BaseDataModel

class SupportSectionsModel : BaseDataModel()
