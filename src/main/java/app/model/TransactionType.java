/*
 * Tags four transaction constants with int codes -1 to 2; since UNKNOWN is -1, BALANCE_PAY_IN is
 * ordinal 1 but value 0, and each later code stays one below its ordinal.
 */
package app.model;

import java.io.Serializable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransactionType implements Serializable {
    UNKNOWN(-1),
    BALANCE_PAY_IN(0),
    BALANCE_PAY_OUT(1),
    REFUND(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public final int value;

    TransactionType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
