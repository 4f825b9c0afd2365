/*
 * Codes how a payment is made: by card as 0, or by one of the two mobile wallets as 1 and 2.
 */
package app.model;

import java.io.Serializable;

public enum PaymentMethodType implements Serializable {
    CARD(0),
    APPLE_PAY(1),
    GOOGLE_PAY(2);

    public final int value;

    PaymentMethodType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
