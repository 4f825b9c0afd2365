package app.address.management

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.city.Address

class MyAddressesDataModel : BaseDataModel() {
    /** The client's addresses as listed; the adapter shows this same list. */
    val addresses: ArrayList<Address> = ArrayList()
    /** The address whose context menu was opened last; null until one is long-pressed. */
    var selectedAddress: Address? = null
}
