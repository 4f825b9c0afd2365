package app.cancellation

import app.model.DisputeType
import app.ui2.CancellationReasonView
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.cancellation.CancellationRejectionReasonItem

/**
 * State of the reason list screen: the dispute type and the ids it forwards, the reasons shown
 * (items, one row each in selectCheckboxList) and the selections of each role and dispute type.
 */
class VelteVoReasonVM : BaseDataModel() {
    var disputeType: DisputeType = DisputeType.CANCELLATION
    var requestId = ""
    var serviceId = ""
    var contractId = ""
    var professionalName = ""
    var serviceAdapter: ReasonSelectionAdapter? = null
    var claimAdapter: ReasonSelectionAdapter? = null
    var rejectionAdapter: ReasonSelectionAdapter? = null
    var professionalCancellationAdapter: ReasonSelectionAdapter? = null
    var professionalRejectionAdapter: ReasonSelectionAdapter? = null
    val items = ArrayList<CancellationRejectionReasonItem>()

    /** The rows on screen; views are not kept when the model is saved, so a restored model starts empty. */
    @Transient
    private var checkboxes: ArrayList<CancellationReasonView>? = null
    val selectCheckboxList: ArrayList<CancellationReasonView>
        get() = checkboxes ?: ArrayList<CancellationReasonView>().also { checkboxes = it }
}
