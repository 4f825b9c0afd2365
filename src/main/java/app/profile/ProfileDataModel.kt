/*
 * Profile screen state; user must be assigned before it is read.
 */
package app.profile

import es.zalvivo.webel.models.internal.SimpleClient
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class ProfileDataModel : BaseDataModel() {
    lateinit var user: SimpleClient
    var userId: String = ""
}
