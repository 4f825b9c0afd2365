package app.account.mapping;

import types.AuthError;

// Ordinal lookup table used by switch statements over AuthError.
public abstract class RegisterErrorMapping {
    public static final int[] $SwitchMap$types$AuthError;

    static {
        int[] mapping = new int[AuthError.values().length];
        try {
            // Numbering here is independent of LoginErrorMapping, so the same AuthError can map to
            // a different case number in each table.
            mapping[AuthError.UserRegisterWithoutEmail.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AuthError.UserRegisterWithoutName.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AuthError.ConflictWithSocialNetworkLogin.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$AuthError = mapping;
    }
}
