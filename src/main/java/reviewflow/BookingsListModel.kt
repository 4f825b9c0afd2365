package reviewflow

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.reviews.ExistRatingData
import es.zalvivo.webel.models.internal.reviews.NotExistRatingData

/**
 * State of the review flow: the service being rated and its category, the review being written
 * (sent as the request body), the rate picked first and the ids the flow was opened with.
 */
class BookingsListModel : BaseDataModel() {
    var ratingData: NotExistRatingData = NotExistRatingData()
    var category: Category = Category()
    var review: ExistRatingData = ExistRatingData()
    var rate: Int = 0
    var contractId: String? = null
    var ratingId: String? = null
}
