/*
 * Pairs each card payment error constant with a six-digit code string, read through getValue. The
 * codes are not in numeric order; for example, InvalidCCVNumber is 105204, before
 * InvalidCardFormat at 105202.
 */
package app.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentErrorCode {
    InvalidCardNumber("105101"),
    InvalidCardholderName("105102"),
    InvalidPINCode("105103"),
    InvalidPINFormat("105104"),
    InvalidCCVNumber("105204"),
    InvalidCardFormat("105202");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    private PaymentErrorCode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
