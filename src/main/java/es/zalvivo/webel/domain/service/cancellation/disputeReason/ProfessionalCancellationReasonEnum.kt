package es.zalvivo.webel.domain.service.cancellation.disputeReason

/**
 * The codes of the professional's cancellation and rejection reasons that the reason screen routes
 * apart, compared with the code of the ticked reason: good grounds goes straight to confirmation,
 * OTHER (900 in CancellationReason2 and in DeclineReason alike) to the free-text screen. No row of
 * the lists carries the good-grounds code; it is sent as the reason when a row does.
 */
object ProfessionalCancellationReasonEnum {
    const val GOOD_GROUNDS_CANCELLATION = 500
    const val OTHER = 900
}
