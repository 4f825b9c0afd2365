/*
 * Value key for a payment option. Two keys are equal when type, label and method all match, and
 * hashCode combines the same three fields so equal keys hash alike.
 */
package app.paymentkey

import paymenttype.PaymentKeyType
import paymenttype.PaymentType

class PaymentKey(
    val type: PaymentKeyType,
    val label: String?,
    val method: PaymentType
) : BaseKey() {

    override fun equals(other: Any?): Boolean {
        return this === other || other is PaymentKey &&
                type == other.type &&
                label == other.label &&
                method == other.method
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null label adds 0, so two keys with null labels and equal other fields get the same
        // hash, matching equals.
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + method.hashCode()
        return result
    }
}
