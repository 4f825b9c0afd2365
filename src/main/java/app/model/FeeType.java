/*
 * Codes the fee lines of a charge, from client protection 0 to discount 4, with -1 for an unknown
 * fee.
 */
package app.model;

import java.io.Serializable;

public enum FeeType implements Serializable {
    UNKNOWN(-1),
    CLIENT_PROTECTION(0),
    MIN_ORDER(1),
    PROFESSIONAL_FEE(2),
    NEW_CLIENT_FEE(3),
    DISCOUNT(4);

    private final int value;

    FeeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
