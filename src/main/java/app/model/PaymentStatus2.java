/*
 * Codes payment states from pre-authorization through payment, refund and payout as 0 to 6, with
 * -1 for unknown and 100 set apart for SERVICE.
 */
package app.model;

public enum PaymentStatus2 {
    UNKNOWN(-1),
    PRE_AUTHORIZATION_PENDING(0),
    PRE_AUTHORIZATION_CANCELLED(1),
    PAYMENT_SUCCESS(2),
    PAYMENT_FAILED(3),
    PAYMENT_REFUNDED(4),
    PAY_OUT_STANDARD(5),
    PAY_OUT_INSTANT(6),
    SERVICE(100);

    private final int value;

    PaymentStatus2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
