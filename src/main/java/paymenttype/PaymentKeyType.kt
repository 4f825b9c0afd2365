package paymenttype

/** What a [app.paymentkey.PaymentKey] stands for; no code names a kind yet. */
enum class PaymentKeyType
