package reasontexts

import app.model.CancellationReason
import es.zalvivo.webel.R

/** The label of a claim / cancellation reason; reasons without a label of their own get the generic one. */
object CancellationReasonTexts {
    fun getText(reason: CancellationReason): Int = when (reason) {
        CancellationReason.GHOSTED -> R.string.claim_reason_name_100
        CancellationReason.SERVICE_INCOMPLETE -> R.string.claim_reason_name_101
        CancellationReason.RESULT_DOES_NOT_MEET_EXPECTATIONS -> R.string.claim_reason_name_102
        CancellationReason.SERVICE_CHANGE_SCHEDULE -> R.string.claim_reason_name_103
        CancellationReason.DIFFERENT_PERSON -> R.string.claim_reason_name_104
        else -> R.string.reject_reason_name_900
    }
}
