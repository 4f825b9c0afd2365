/*
 * Gives four ApiErrorCode constants the case numbers 1 to 4 by ordinal, while every other code
 * stays 0.
 */
package app.account.mapping;

import app.model.ApiErrorCode;

// Ordinal lookup table used by switch statements over AuthError.
public abstract class LoginErrorMapping {
    public static final int[] $SwitchMap$types$AuthError;

    static {
        // The array is sized by values().length so any ordinal is a valid index. Each store has
        // its own try, so a constant absent at runtime (NoSuchFieldError) leaves its slot 0
        // without skipping the rest.
        int[] mapping = new int[ApiErrorCode.values().length];
        try {
            mapping[ApiErrorCode.ConflictWithSocialNetworkLogin.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorCode.GoogleAuthenticationRequiresRefreshToken.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorCode.UserRegisterWithoutEmail.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorCode.UserRegisterWithoutName.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$AuthError = mapping;
    }
}
