package app.booking3;

import app.model.BookingErrorCode;

// Ordinal lookup table used by switches over BookingErrorCode
public abstract class MarginErrorSwitchMap {
    /**
     * Covers only three BookingErrorCode constants, numbered 1 to 3; every other code maps to 0
     * and takes the default branch.
     */
    public static final int[] $SwitchMap$app$model$BookingErrorCode;

    static {
        int[] ordinals = new int[BookingErrorCode.values().length];
        // Missing constants are skipped rather than failing class init.
        try {
            ordinals[BookingErrorCode.ProfessionalNotInRequiredWorkArea.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BookingErrorCode.ProfessionalScheduleBusy.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BookingErrorCode.TryingHireLessThanMinMarginRequirement.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$BookingErrorCode = ordinals;
    }
}
