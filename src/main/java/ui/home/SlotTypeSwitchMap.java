/*
 * Maps CalendarItemType ordinals to case numbers: FREE_SLOT gives 1, SERVICE gives 2 and anything
 * else gives 0.
 */
package ui.home;

import app.model.CalendarItemType;

// Ordinal-to-case table for switches over SlotType.
public abstract class SlotTypeSwitchMap {
    public static final int[] $SwitchMap$constants$SlotType;

    static {
        int[] ordinals = new int[CalendarItemType.values().length];
        // If FREE_SLOT were absent at run time, only its entry would be skipped and SERVICE would
        // still map to 2.
        try {
            ordinals[CalendarItemType.FREE_SLOT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[CalendarItemType.SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$constants$SlotType = ordinals;
    }
}
