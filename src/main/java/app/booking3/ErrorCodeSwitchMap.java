/*
 * Builds an int array indexed by ApiErrorCode ordinals, despite the field's name. Nine error codes
 * get case numbers 1 to 9 in the order listed, from ProfessionalNotInRequiredWorkArea as 1 to
 * CardNotFound as 9. All other codes stay 0 and match no case.
 */
package app.booking3;

import app.model.ApiErrorCode;

// Ordinal lookup table used by switches over BookingErrorCode
public abstract class ErrorCodeSwitchMap {
    public static final int[] $SwitchMap$app$model$BookingErrorCode;

    static {
        // The numbers are local to this table. TryingHireLessThanMinMarginRequirement is 5 here, 3
        // in MarginErrorSwitchMap and 2 in both schedule tables, so one table's numbers can't be
        // used with another.
        int[] ordinals = new int[ApiErrorCode.values().length];
        try {
            ordinals[ApiErrorCode.ProfessionalNotInRequiredWorkArea.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.ProfessionalScheduleBusy.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.ClientBalanceOutdatedNeedsReconfirmation.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.VoucherAlreadyRedeemedInAnotherTicket.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.TryingHireLessThanMinMarginRequirement.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.RequestCannotEditedFinished.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.RequestAlreadyCreated.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.RequestNotAvailableRedirectService.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ApiErrorCode.CardNotFound.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$BookingErrorCode = ordinals;
    }
}
