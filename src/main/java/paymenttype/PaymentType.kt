package paymenttype

/** The payment method a [app.paymentkey.PaymentKey] belongs to; no code names a method yet. */
enum class PaymentType
