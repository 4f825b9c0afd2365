/*
 * Builds two ordinal-to-case tables, one for UserStatus and one for LoyaltyTier, for use by switch
 * statements. Each table is sized to its enum's current values().length. Constants without an
 * entry stay 0, and a NoSuchFieldError for a missing constant is swallowed, so that slot also
 * stays 0.
 */
package app.listing.ui;

import app.model.UserStatus;
import app.model.LoyaltyTier;

/**
 * Ordinal lookup tables for switches over {@link AccountStatus} and {@link MembershipTier}.
 */
public abstract class StatusAndTierSwitchMaps {
    public static final int[] $SwitchMap$enums$AccountStatus;
    public static final int[] $SwitchMap$enums$MembershipTier;

    static {
        // ENABLED is 1, IN_PROGRESS 2, SUSPENDED 3, HIDDEN 4 and BANNED 5. This numbering differs
        // from AccountStatusSwitchMap, so each table must only be used with its own switch.
        int[] statusTable = new int[UserStatus.values().length];
        try {
            statusTable[UserStatus.ENABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusTable[UserStatus.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusTable[UserStatus.SUSPENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusTable[UserStatus.HIDDEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusTable[UserStatus.BANNED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$enums$AccountStatus = statusTable;
        // BRONZE is 1, SILVER 2, GOLD 3 and DIAMOND 4, so a switch over a tier reads its case from
        // this table by ordinal.
        int[] tierTable = new int[LoyaltyTier.values().length];
        try {
            tierTable[LoyaltyTier.BRONZE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tierTable[LoyaltyTier.SILVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tierTable[LoyaltyTier.GOLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            tierTable[LoyaltyTier.DIAMOND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$enums$MembershipTier = tierTable;
    }
}
