/*
 * Builds an ApiErrorCode ordinal table for two codes: ProfessionalScheduleBusy is 1 and
 * TryingHireLessThanMinMarginRequirement is 2. Its contents match ScheduleErrorSwitchMap, but it
 * is a separate array.
 */
package app.booking3;

import app.model.ApiErrorCode;

// Ordinal lookup table used by switches over BookingErrorCode
public abstract class ScheduleMarginSwitchMap {
    public static final int[] $SwitchMap$app$model$BookingErrorCode;

    static {
        int[] ordinals = new int[ApiErrorCode.values().length];
        try {
            ordinals[ApiErrorCode.ProfessionalScheduleBusy.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.TryingHireLessThanMinMarginRequirement.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$BookingErrorCode = ordinals;
    }
}
