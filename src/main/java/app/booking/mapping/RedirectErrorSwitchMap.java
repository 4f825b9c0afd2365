/*
 * Maps ApiErrorCode ordinals to case numbers: RequestNotAvailableRedirectService gives 1,
 * UserNotAllowedToSeeTheRequest gives 2, and all other codes give 0.
 */
package app.booking.mapping;

import app.model.ApiErrorCode;

// Ordinal-to-case table for switches over ApiError.
public abstract class RedirectErrorSwitchMap {
    public static final int[] $SwitchMap$constants$ApiError;

    static {
        // The array has one slot per constant, so a lookup by any ordinal stays in range.
        int[] ordinals = new int[ApiErrorCode.values().length];
        try {
            ordinals[ApiErrorCode.RequestNotAvailableRedirectService.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ApiErrorCode.UserNotAllowedToSeeTheRequest.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$constants$ApiError = ordinals;
    }
}
