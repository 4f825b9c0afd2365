/*
 * Builds an int array indexed by CompletionEvent ordinal, giving eight events the case numbers 1
 * to 8 in the order listed, from RATING_SENT as 1 to CLIENT_NOTIFIED as 8.
 */
package app.booking2;

import app.model.CompletionEvent;

// Ordinal lookup table used by switches over CompletionEvent
public abstract class BookingStatusSwitchMap {
    public static final int[] $SwitchMap$app$model$CompletionEvent;

    static {
        // Sized from values(), so every ordinal is a valid index. NONE, the default status in
        // BookingStatusModel, has no entry, so its slot stays 0 and matches no case.
        int[] ordinals = new int[CompletionEvent.values().length];
        try {
            // Each line has its own try, so a constant absent at run time leaves only its own slot
            // at 0.
            ordinals[CompletionEvent.RATING_SENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CompletionEvent.DOCUMENTATION_SENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CompletionEvent.TRANSFER_SUCCESSFUL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CompletionEvent.GUIDE_COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CompletionEvent.VOUCHER_APPLIED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CompletionEvent.PAYMENT_PROCESS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CompletionEvent.SERVICE_CLAIMED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CompletionEvent.CLIENT_NOTIFIED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$CompletionEvent = ordinals;
    }
}
