package jp

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * Data of RatingsActivity: the user and the listing whose ratings it shows, as it received them.
 */
class RatingsModel : BaseDataModel() {
    var userId: String? = null
    var listingId: String? = null
}
