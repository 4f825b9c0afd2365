/*
 * Maps ItemKind ordinals to case numbers, SERVICE to 1 and REQUEST to 2, and leaves every other
 * kind at 0.
 */
package ui.home;

import app.model.ItemKind;

// Ordinal-to-case table for switches over ItemType.
public abstract class ItemTypeSwitchMap {
    public static final int[] $SwitchMap$constants$ItemType;

    static {
        int[] ordinals = new int[ItemKind.values().length];
        // A NoSuchFieldError for one constant is ignored, so the static initializer still
        // completes and publishes the table.
        try {
            ordinals[ItemKind.SERVICE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ItemKind.REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$constants$ItemType = ordinals;
    }
}
