/*
 * Declares a data model adding nothing to what BaseDataModel supplies.
 */
package deleteaccount

import es.zalvivo.webel.models.internal.bases.BaseDataModel

class DeleteAccountDataModel : BaseDataModel()
