package app.ratings.details

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.reviews.ExistRatingData

/** The rating the details screen shows. */
class RatingDetailsModel : BaseDataModel() {
    var data: ExistRatingData = ExistRatingData()
}
