package es.zalvivo.webel.domain.service.cancellation.disputeReason

import android.content.Intent
import app.cancellation.ReasonSelectionAdapter
import app.model.DisputeType
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import java.io.Serializable

/**
 * What the reason screen hands on to the detail and confirmation screens: the ids, the chosen
 * reason, the dispute type and the text the user wrote, if any.
 */
class ReasonConfirmModel : BaseDataModel() {
    var requestId = ""
    var serviceId = ""
    var contractId = ""
    var professionalName = ""
    var reason: Serializable? = null
    var disputeType = DisputeType.CANCELLATION
    var details = ""
    /** The screen that opened the reasons sends the cancellation itself: it is only handed the reason. */
    var returnReason = false

    /** Reads the extras under the keys of [Constants]; a missing or unknown dispute type is a cancellation. */
    fun readExtras(intent: Intent) {
        requestId = intent.getStringExtra(Constants.EXTRA_REQUEST_ID).orEmpty()
        serviceId = intent.getStringExtra(Constants.EXTRA_SERVICE_ID).orEmpty()
        contractId = intent.getStringExtra(Constants.EXTRA_CONTRACT_ID).orEmpty()
        professionalName = intent.getStringExtra(Constants.EXTRA_PROFESSIONAL_NAME).orEmpty()
        @Suppress("DEPRECATION")
        val reasonExtra = intent.extras?.get(Constants.EXTRA_REASON_ID)
        // The client's reason list hands on the reason wrapped in the id of its row.
        reason = (reasonExtra as? ReasonSelectionAdapter.ReasonId)?.reason as? Serializable ?: reasonExtra as? Serializable
        disputeType = DisputeType.values().find { it.name == intent.getStringExtra(Constants.EXTRA_DISPUTE_TYPE) }
            ?: DisputeType.CANCELLATION
        details = intent.getStringExtra(EXTRA_DETAILS).orEmpty()
        returnReason = intent.getBooleanExtra(Constants.EXTRA_RETURN_REASON, false)
    }

    companion object {
        const val EXTRA_DETAILS = "reasonDetails"
    }
}
