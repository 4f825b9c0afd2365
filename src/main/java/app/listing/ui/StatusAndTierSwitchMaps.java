package app.listing.ui;

import enums.AccountStatus;
import enums.MembershipTier;

/**
 * Ordinal lookup tables for switches over {@link AccountStatus} and {@link MembershipTier}.
 */
public abstract class StatusAndTierSwitchMaps {
    /**
     * Case numbers differ from AccountStatusSwitchMap: ENABLED is 1 here and 3 there. The tables
     * cannot be swapped between switches.
     */
    public static final int[] $SwitchMap$enums$AccountStatus;
    public static final int[] $SwitchMap$enums$MembershipTier;

    static {
        // Sized by values().length so every ordinal has a slot. Unmapped slots stay 0.
        int[] statusTable = new int[AccountStatus.values().length];
        // Each assignment is guarded, so a constant absent at runtime is skipped rather than
        // aborting the static initializer.
        try {
            statusTable[AccountStatus.ENABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusTable[AccountStatus.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusTable[AccountStatus.SUSPENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusTable[AccountStatus.HIDDEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusTable[AccountStatus.BANNED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$enums$AccountStatus = statusTable;
        int[] tierTable = new int[MembershipTier.values().length];
        try {
            tierTable[MembershipTier.BRONZE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tierTable[MembershipTier.SILVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tierTable[MembershipTier.GOLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            tierTable[MembershipTier.DIAMOND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$enums$MembershipTier = tierTable;
    }
}
