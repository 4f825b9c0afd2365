package es.zalvivo.webel.domain.service.cancellation.velteVoReason

/**
 * The professional's cancellation reasons that the reason screen routes apart: good grounds goes
 * straight to confirmation, OTHER to the free-text screen.
 */
enum class ProfessionalCancellationReasonEnum {
    GOOD_GROUNDS_CANCELLATION,
    OTHER,
}
