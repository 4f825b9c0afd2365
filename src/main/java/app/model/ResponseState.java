package app.model;

import java.io.Serializable;

/**
 * No explicit codes; reordering these changes their ordinals.
 */
public enum ResponseState implements Serializable {
    NONE,
    LOADING,
    ACCEPTED,
    REJECTED;

    /** True once the payment authorization answer has arrived, accepted or rejected. */
    public boolean isPaymentAuthorizationReceived() {
        return this == ACCEPTED || this == REJECTED;
    }
}
