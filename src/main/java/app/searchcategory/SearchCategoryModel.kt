package app.searchcategory

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * Data of SearchCategoryActivity: whether the search is for a new listing, which changes the
 * search hint.
 */
class SearchCategoryModel : BaseDataModel() {
    var newListing = false
}
