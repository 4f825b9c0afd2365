package app.favorites2

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category

/**
 * State of the favourite professionals list of one category: the category (the favourites'
 * folder), the next page's cursor (null for the first page) and the favourite changes made on the
 * screen by listing id, which the screen hands back as "changedProfessional" when it closes.
 */
class EventDetailsState : BaseDataModel() {
    var category = Category()
    var nextCursor: String? = null
    var changedProfessional = HashMap<String, Boolean>()

    /** The favourites are kept in one folder per category. */
    val folder: Category
        get() = category

    /** The favourite changes, under the name the add and remove coroutines use. */
    val favorites: HashMap<String, Boolean>
        get() = changedProfessional
}
