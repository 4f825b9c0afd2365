/*
 * Builds a table from ScreenType2 ordinals to case numbers 1 through 18 for the eighteen constants
 * listed, leaving 0 for any constant not listed. The array is sized and indexed by ScreenType2
 * even though the field name says ViewerType.
 */
package app.startup;

import app.model.ScreenType2;

public abstract class ViewerTypeSwitchMap {
    // Maps each ViewerType ordinal to its case index in switch statements.
    public static final int[] $SwitchMap$app$navigation$ViewerType;

    static {
        // Sized from values(), so every constant's ordinal indexes in range, and unset entries
        // default to 0.
        int[] ordinals = new int[ScreenType2.values().length];
        try {
            // Example: if LISTING_VIEWER had ordinal 4, ordinals[4] would become 1, and a switch
            // that reads this table would jump to case 1 for it.
            ordinals[ScreenType2.LISTING_VIEWER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.SERVICE_VIEWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.CALENDAR_VIEW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.CHAT_VIEWER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.REQUEST_VIEWER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.CHAT_LIST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.SERVICE_LIST_CLIENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.LEVEL_VIEWER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.LEAD_PROFESSIONAL_LIST.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.LISTING_LIST.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.PROFILE_TAB.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.REFERRAL_VIEW.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.PROFILE_VIEWER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.WORK_AREA_EDITOR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.MIN_PRICE_EDITOR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.BALANCE_VIEWER.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenType2.BOOKING_LIST.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // REFUND_VIEWER takes the last case, 18; a constant added to ScreenType2 without an
            // entry here maps to 0 and falls to the switch's default path.
            ordinals[ScreenType2.REFUND_VIEWER.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Stored in the static field only after every entry is set, so readers see the finished
        // table.
        $SwitchMap$app$navigation$ViewerType = ordinals;
    }
}
