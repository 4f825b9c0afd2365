package app.booking3;

import app.model.BookingErrorCode;

// Ordinal lookup table used by switches over BookingErrorCode
public abstract class ErrorCodeSwitchMap {
    /**
     * Covers nine BookingErrorCode constants numbered 1 to 9 in this order; case numbers follow
     * this list, not the enum's declaration order.
     */
    public static final int[] $SwitchMap$app$model$BookingErrorCode;

    static {
        int[] ordinals = new int[BookingErrorCode.values().length];
        // A constant missing from BookingErrorCode at runtime leaves its slot 0, so that switch
        // takes its default branch.
        try {
            ordinals[BookingErrorCode.ProfessionalNotInRequiredWorkArea.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BookingErrorCode.ProfessionalScheduleBusy.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BookingErrorCode.ClientBalanceOutdatedNeedsReconfirmation.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BookingErrorCode.VoucherAlreadyRedeemedInAnotherTicket.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BookingErrorCode.TryingHireLessThanMinMarginRequirement.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BookingErrorCode.RequestCannotEditedFinished.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BookingErrorCode.RequestAlreadyCreated.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BookingErrorCode.RequestNotAvailableRedirectService.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BookingErrorCode.CardNotFound.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Set only after all nine guarded entries have run.
        $SwitchMap$app$model$BookingErrorCode = ordinals;
    }
}
