/*
 * Builds two ordinal-to-case-number tables when the class loads, one over AccountType and one over
 * PricingType. Each store sits in its own try, so a constant missing at runtime leaves its slot 0
 * without skipping the others.
 */
package ui.listing;

import app.model.PricingType;
import app.model.AccountType;

// Ordinal lookup tables used by switch statements over ProfileType and PricingType.
public abstract class PlanMapping {
    public static final int[] $SwitchMap$types$ProfileType;
    public static final int[] $SwitchMap$types$PricingType;

    static {
        // The ProfileType table is indexed by AccountType ordinals: PERSONAL maps to 1, COMPANY to
        // 2, TEAM to 3 and anything else to 0.
        int[] profileMapping = new int[AccountType.values().length];
        try {
            profileMapping[AccountType.PERSONAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            profileMapping[AccountType.COMPANY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            profileMapping[AccountType.TEAM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$ProfileType = profileMapping;
        // This table is sized from PricingType.values() on its own, because the two enums need not
        // have the same number of constants. FLAT maps to 1, HOURLY to 2 and WEEKLY to 3.
        int[] pricingMapping = new int[PricingType.values().length];
        try {
            pricingMapping[PricingType.FLAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            pricingMapping[PricingType.HOURLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            pricingMapping[PricingType.WEEKLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$PricingType = pricingMapping;
    }
}
