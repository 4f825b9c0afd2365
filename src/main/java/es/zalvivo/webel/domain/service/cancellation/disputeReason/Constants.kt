package es.zalvivo.webel.domain.service.cancellation.disputeReason

/**
 * Extra keys of the intents this screen sends on with the chosen reason; the ids keep the keys
 * under which the screen itself received them.
 */
object Constants {
    const val EXTRA_REQUEST_ID = "requestId"
    const val EXTRA_SERVICE_ID = "serviceId"
    const val EXTRA_CONTRACT_ID = "contractId"
    const val EXTRA_PROFESSIONAL_NAME = "professionalName"
    const val EXTRA_REASON_ID = "reasonId"
    const val EXTRA_DISPUTE_TYPE = "disputeType"
    const val EXTRA_RETURN_REASON = "returnReason"
}
