/*
 * Gives three ApiErrorCode constants the case numbers 1 to 3 by ordinal, the same way as
 * LoginErrorMapping but numbered differently. UserRegisterWithoutEmail is 1 here and 3 there, and
 * codes not listed stay 0.
 */
package app.account.mapping;

import app.model.ApiErrorCode;

// Ordinal lookup table used by switch statements over AuthError.
public abstract class RegisterErrorMapping {
    public static final int[] $SwitchMap$types$AuthError;

    static {
        int[] mapping = new int[ApiErrorCode.values().length];
        try {
            mapping[ApiErrorCode.UserRegisterWithoutEmail.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorCode.UserRegisterWithoutName.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorCode.ConflictWithSocialNetworkLogin.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$AuthError = mapping;
    }
}
