package leads

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.user.LeadProfessional
import es.zalvivo.webel.models.internal.user.ListingData

/**
 * Data of AvailableProfessionalsLeadsActivity: the lead request it was opened for, the request
 * loaded for it and the listing picked from the list.
 */
class LeadsDataModel : BaseDataModel() {
    var requestId: String = ""
    var request: LeadProfessional = LeadProfessional()
    var selectedListing: ListingData? = null
    /** Token of the next page of professionals; null before the first page and after the last. */
    var nextPageToken: String? = null
}
