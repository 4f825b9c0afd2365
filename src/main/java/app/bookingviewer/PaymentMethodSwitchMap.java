/*
 * Builds a table indexed by PaymentMethodType ordinal, mapping GOOGLE_PAY to 1 and APPLE_PAY to 2
 * and leaving every other ordinal at 0, so a switch can branch on a small int.
 */
package app.bookingviewer;

import app.model.PaymentMethodType;

public abstract class PaymentMethodSwitchMap
{

    public static final int[] $EnumSwitchMapping$0;

    static
    {
        int[] mapping = new int[PaymentMethodType.values().length];
        // A constant missing at runtime is skipped.
        try
        {
            mapping[PaymentMethodType.GOOGLE_PAY.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {}
        try
        {
            mapping[PaymentMethodType.APPLE_PAY.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
