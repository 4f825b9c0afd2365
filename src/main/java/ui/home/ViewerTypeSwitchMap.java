/*
 * Maps each of eighteen ScreenType constants to its own case number from 1 to 18, in the order the
 * entries are listed, so a switch over a screen type resolves with one array lookup; constants not
 * listed stay 0. Each entry is guarded separately against NoSuchFieldError, so the remaining
 * entries still load if one constant is absent at run time.
 */
package ui.home;

import app.model.ScreenType;

// Ordinal-to-case table for switches over ViewerType.
public abstract class ViewerTypeSwitchMap {
    public static final int[] $SwitchMap$constants$ViewerType;

    static {
        // One slot per ScreenType constant; for example, if ScreenType had 20 constants, two of
        // them would keep the default 0.
        int[] ordinals = new int[ScreenType.values().length];
        try {
            // Case numbers follow listing order, not ordinal order: LISTING_VIEWER gets 1 whatever
            // its ordinal, so reordering the enum leaves the cases intact, while reordering these
            // entries changes them.
            ordinals[ScreenType.LISTING_VIEWER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.SERVICE_VIEWER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.CALENDAR_VIEW.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.PROFILE_TAB.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.REQUEST_VIEWER.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.LEAD_PROFESSIONAL_LIST.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.SERVICE_LIST_CLIENT.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // After this entry, ordinals[ScreenType.BALANCE_VIEWER.ordinal()] reads 8 no matter
            // where BALANCE_VIEWER sits in the enum.
            ordinals[ScreenType.BALANCE_VIEWER.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.LEVEL_VIEWER.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.RATE_CONTRACT.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.LISTING_LIST.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.REFERRAL_VIEW.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.VERIFICATION_VIEW.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.PROFILE_VIEWER.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.CLIENT_REFERRAL_VIEWER.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.VOUCHER_LIST.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.TRANSACTION_VIEWER.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ScreenType.CHAT_VIEWER.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        // The table is published only after all eighteen entries are set; a further entry would
        // take the next free number, 19, to keep each case distinct.
        $SwitchMap$constants$ViewerType = ordinals;
    }
}
