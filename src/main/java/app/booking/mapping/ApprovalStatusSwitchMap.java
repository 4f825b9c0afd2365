/*
 * Maps ResponseStatus ordinals to case numbers: PENDING gives 1, REJECTED gives 2 and ACCEPTED
 * gives 3, while any other constant reads 0.
 */
package app.booking.mapping;

import app.model.ResponseStatus;

// Ordinal-to-case table for switches over ApprovalStatus.
public abstract class ApprovalStatusSwitchMap {
    public static final int[] $SwitchMap$constants$ApprovalStatus;

    static {
        int[] ordinals = new int[ResponseStatus.values().length];
        // Each assignment has its own try, so a constant that is absent from the enum at run time
        // raises NoSuchFieldError only for its own entry and leaves the others filled.
        try {
            ordinals[ResponseStatus.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ResponseStatus.REJECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ResponseStatus.ACCEPTED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$constants$ApprovalStatus = ordinals;
    }
}
