package payments

/** Errors of a card registration, by the payment provider's result code. */
enum class CardError(val code: String) {
    InvalidCardNumber("105101")
}
