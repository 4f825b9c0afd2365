package home

import es.zalvivo.webel.models.internal.bases.BaseDataModel

class HomeDataModel : BaseDataModel() {
    /** The category the client last searched in; empty until one is chosen. */
    var categoryId: String = ""
    /**
     * The bottom navigation item selected when the state was saved; null when the start
     * destination should come from the intent or the mode's default tab.
     */
    var currentNavigationItem: Int? = null
}
