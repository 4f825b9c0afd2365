/*
 * Builds an int table indexed by ApiErrorCode ordinal in which UserNotAuthenticated maps to case 1
 * and every other code stays 0, so a switch can pick its case with one array lookup.
 */
package app.auth.models;

import app.model.ApiErrorCode;

// Ordinal-to-case table for switches over ApiError.
public abstract class AuthErrorSwitchMap {
    public static final int[] $SwitchMap$constants$ApiError;

    static {
        // One slot per constant, so the ordinal of any ApiErrorCode is a valid index.
        int[] ordinals = new int[ApiErrorCode.values().length];
        try {
            ordinals[ApiErrorCode.UserNotAuthenticated.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$constants$ApiError = ordinals;
    }
}
