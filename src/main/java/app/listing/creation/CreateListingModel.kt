package app.listing.creation

import es.zalvivo.webel.models.internal.bases.BaseDataModel

/**
 * State of the first listing creation screen; it holds only the shared user and theme data.
 */
class CreateListingModel : BaseDataModel()
