/*
 * Gives the text to show for the reason a request was cancelled. Each CancellationReason2 constant
 * maps to its own string resource, and the chosen id is resolved through the shared StringManager
 * instance. The when is an expression over the enum with no else branch, so it must list every
 * constant. If a constant is added to CancellationReason2 without a line here, the build stops
 * instead of falling back to a generic text. Reasons raised by the client and by the professional
 * share this one mapping.
 */
package reasons

import app.model.CancellationReason2
import app.util.StringManagerProvider
import es.zalvivo.webel.R

/** Readable texts of the reasons a request ended with. */
object ReasonTexts {
    /** The text of the reason a request was cancelled for. */
    fun cancelledReasonText(reason: CancellationReason2): String = StringManagerProvider.getInstance().getString(
        when (reason) {
            // Each branch only picks a resource id; the lookup happens once, after the match, in
            // getString.
            CancellationReason2.CHANGE_SERVICE_DATE_HOUR -> R.string.cancelled_reason_change_service_date_hour
            CancellationReason2.VALIDATION_3DS_NOT_APPROVE -> R.string.cancelled_reason_validation_3ds_not_approve
            CancellationReason2.CLIENT_LEAD_CANCEL -> R.string.cancelled_reason_client_lead_cancel
            CancellationReason2.REQUEST_MODIFIED -> R.string.cancelled_reason_request_modified
            CancellationReason2.PROFESSIONAL_ASKING_TO_CANCEL -> R.string.cancelled_reason_professional_asking_to_cancel
            CancellationReason2.PROFESSIONAL_WITHOUT_AVAILABILITY -> R.string.cancelled_reason_professional_without_availability
            CancellationReason2.PROFESSIONAL_DOES_NOT_ANSWER -> R.string.cancelled_reason_professional_does_not_answer
            CancellationReason2.AGREE_DIFFERENT_CONDITIONS -> R.string.cancelled_reason_agree_different_conditions
            CancellationReason2.DO_NOT_WANT_SERVICE -> R.string.cancelled_reason_do_not_want_service
            CancellationReason2.DO_NOT_NEED_SERVICE -> R.string.cancelled_reason_do_not_need_service
            CancellationReason2.CHANGE_DAY_WANTED -> R.string.cancelled_reason_change_day_wanted
            CancellationReason2.CHANGE_PROFESSIONAL_WANTED -> R.string.cancelled_reason_change_professional_wanted
            CancellationReason2.MEDICAL_ABSENT -> R.string.cancelled_reason_medical_absent
            CancellationReason2.CAN_NOT_MAKE_SERVICE -> R.string.cancelled_reason_can_not_make_service
            CancellationReason2.CLIENT_ASKING_TO_CANCEL -> R.string.cancelled_reason_client_asking_to_cancel
            CancellationReason2.CLIENT_NOT_COMFORTABLE -> R.string.cancelled_reason_client_not_comfortable
            CancellationReason2.SERVICE_ACCEPT_ERROR -> R.string.cancelled_reason_service_accept_error
            CancellationReason2.MUTUAL_AGREEMENT -> R.string.cancelled_reason_mutual_agreement
            // OTHER has a text of its own, and no branch stands in for unlisted reasons.
            CancellationReason2.OTHER -> R.string.cancelled_reason_other
        }
    )
}
