/*
 * Builds an int array indexed by SelectionState ordinal: DISABLE is 1, SELECTED 2 and UNSELECTED
 * 3. Any other constant keeps 0, and each try lets a constant absent at run time be skipped.
 */
package app.hourpicker;

import app.model.SelectionState;

// Ordinal lookup table used by switches over SelectionState
public abstract class SelectionStateMap {
    public static final int[] $SwitchMap$app$model$SelectionState;

    static {
        int[] ordinals = new int[SelectionState.values().length];
        try {
            ordinals[SelectionState.DISABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SelectionState.SELECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SelectionState.UNSELECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$SelectionState = ordinals;
    }
}
