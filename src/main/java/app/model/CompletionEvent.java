/*
 * Serializable constants with no stored value; NONE is declared last, so its ordinal is 8.
 */
package app.model;

import java.io.Serializable;

public enum CompletionEvent implements Serializable {
    RATING_SENT,
    DOCUMENTATION_SENT,
    TRANSFER_SUCCESSFUL,
    GUIDE_COMPLETED,
    VOUCHER_APPLIED,
    PAYMENT_PROCESS,
    SERVICE_CLAIMED,
    CLIENT_NOTIFIED,
    NONE
}
