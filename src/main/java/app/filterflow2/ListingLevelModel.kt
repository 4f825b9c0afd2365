package app.filterflow2

import app.model.DisplayMode
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.GenericFilter
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.Form

/**
 * Data of FilterFlowActivity: the category and display mode it was opened with, the filters it
 * received and edits, and the category's form once loaded.
 */
class ListingLevelModel : BaseDataModel() {
    var category: Category = Category()
    var displayMode: DisplayMode = DisplayMode.AVAILABILITY
    var form: Form? = null
    var questionQueries: ArrayList<QuestionQuery>? = null
    var availabilityFilter: AvailabilityFilterInner? = null
    var genericFilter: GenericFilter? = null
    var isSelectingServices = false
    var isUserDateSelection = false
}
