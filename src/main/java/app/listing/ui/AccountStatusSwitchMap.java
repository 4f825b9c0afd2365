/*
 * Maps each UserStatus ordinal to a case number for switch statements.
 */
package app.listing.ui;

import app.model.UserStatus;

/**
 * Ordinal lookup table for switches over {@link AccountStatus}.
 */
public abstract class AccountStatusSwitchMap {
    public static final int[] $SwitchMap$enums$AccountStatus;

    static {
        // SUSPENDED is 1, IN_PROGRESS 2, ENABLED 3 and HIDDEN 4. Any other constant keeps the
        // default 0, and each catch leaves its slot at 0 if that constant is missing at run time.
        int[] table = new int[UserStatus.values().length];
        try {
            table[UserStatus.SUSPENDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[UserStatus.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[UserStatus.ENABLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[UserStatus.HIDDEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$enums$AccountStatus = table;
    }
}
