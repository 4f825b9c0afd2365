package app.cancellation

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.model.CancellationReason
import app.model.CancellationReason2
import app.model.DeclineReason
import app.model.DisputeType
import app.ui2.CancellationReasonView
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.cancellation.CancellationRejectionReasonItem

/**
 * State of the reason list screen: the dispute type and the ids it forwards, the reasons shown
 * (items, one row each in selectCheckboxList) and the selections of each role and dispute type.
 */
class DisputeReasonVM : BaseDataModel() {
    var disputeType: DisputeType = DisputeType.CANCELLATION
    var requestId = ""
    var serviceId = ""
    var contractId = ""
    var professionalName = ""
    /** The caller sends the cancellation itself: confirming hands the reason back to it. */
    var returnReason = false
    // Every role and dispute type shows its reasons as the one list of rows, so each selection is
    // the rows ticked there when the next button reads it.
    val serviceAdapter: ReasonSelectionAdapter? get() = ticked()
    val claimAdapter: ReasonSelectionAdapter? get() = ticked()
    val rejectionAdapter: ReasonSelectionAdapter? get() = ticked()
    val professionalCancellationAdapter: ReasonSelectionAdapter? get() = ticked()
    val professionalRejectionAdapter: ReasonSelectionAdapter? get() = ticked()
    val items = ArrayList<CancellationRejectionReasonItem>()

    /** The rows on screen; views are not kept when the model is saved, so a restored model starts empty. */
    @Transient
    private var checkboxes: ArrayList<CancellationReasonView>? = null
    val selectCheckboxList: ArrayList<CancellationReasonView>
        get() = checkboxes ?: ArrayList<CancellationReasonView>().also { checkboxes = it }

    private fun ticked() = ReasonSelectionAdapter().apply {
        selectCheckboxList.filter { isTicked(it) }.forEach {
            selectedItems.add(ReasonSelectionAdapter.Reason(ReasonSelectionAdapter.ReasonId(it.reason.reason, code(it.reason.reason))))
        }
    }

    /** The backend's code of a reason (the value of its enum), or the reason itself when it has none. */
    private fun code(reason: Any): Any = when (reason) {
        is CancellationReason2 -> reason.value
        is DeclineReason -> reason.value
        is CancellationReason -> reason.value
        else -> reason
    }

    /** A row is ticked when its radio button is checked. */
    private fun isTicked(view: View): Boolean =
        (view is CompoundButton && view.isChecked) || (view is ViewGroup && (0 until view.childCount).any { isTicked(view.getChildAt(it)) })
}
