/*
 * Builds an ApiErrorCode ordinal table for three codes: ProfessionalNotInRequiredWorkArea is 1,
 * ProfessionalScheduleBusy 2 and TryingHireLessThanMinMarginRequirement 3. Any other code, such as
 * CardNotFound, reads 0 and matches no case.
 */
package app.booking3;

import app.model.ApiErrorCode;

// Ordinal lookup table used by switches over BookingErrorCode
public abstract class MarginErrorSwitchMap {
    public static final int[] $SwitchMap$app$model$BookingErrorCode;

    static {
        int[] ordinals = new int[ApiErrorCode.values().length];
        try {
            ordinals[ApiErrorCode.ProfessionalNotInRequiredWorkArea.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.ProfessionalScheduleBusy.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.TryingHireLessThanMinMarginRequirement.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$BookingErrorCode = ordinals;
    }
}
