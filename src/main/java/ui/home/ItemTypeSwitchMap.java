package ui.home;

import constants.ItemType;

// Ordinal-to-case table for switches over ItemType.
public abstract class ItemTypeSwitchMap {
    public static final int[] $SwitchMap$constants$ItemType;

    static {
        // Values not listed here remain 0 and match no case.
        int[] ordinals = new int[ItemType.values().length];
        try {
            ordinals[ItemType.SERVICE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Separate try blocks keep SERVICE's entry even if REQUEST is absent.
        try {
            ordinals[ItemType.REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$constants$ItemType = ordinals;
    }
}
