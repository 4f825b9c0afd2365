package filterflow

import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category

/**
 * Data of FilterFlowPreBookingActivity: the category it was opened for, the header's title and
 * subtitle texts of the step shown, and whether the calendar still shows every day (only until
 * the first date is picked).
 */
class PreBookingModel : BaseDataModel() {
    var category: Category = Category()
    var titleTextId: Int = R.string.when_do_you_need_it
    var textId2: Int = R.string.when_do_you_need_it_line_break
    var showAllDays = true
}
