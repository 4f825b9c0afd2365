package app.auth.models;

import constants.ApiError;

// Ordinal-to-case table for switches over ApiError.
public abstract class AuthErrorSwitchMap {
    /**
     * Unset slots stay 0, which a switch treats as its default branch.
     */
    public static final int[] $SwitchMap$constants$ApiError;

    static {
        int[] ordinals = new int[ApiError.values().length];
        try {
            // Enum constants missing at runtime are skipped, so the table still builds.
            ordinals[ApiError.UserNotAuthenticated.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$constants$ApiError = ordinals;
    }
}
