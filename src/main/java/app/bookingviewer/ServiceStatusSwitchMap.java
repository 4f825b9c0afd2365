/*
 * Builds, once at class load, a table that turns each ServicePaymentStatus into a small case
 * number so a switch can branch on an int. Callers read $EnumSwitchMapping$0[status.ordinal()] and
 * switch on the result.
 */
package app.bookingviewer;

import app.model.ServicePaymentStatus;

/**
 * Maps each service status to a switch case number, 1 to 10 in listed order.
 */
public abstract class ServiceStatusSwitchMap
{

    /**
     * Indexed by ordinal and sized to the constant count at load time, so every runtime ordinal is
     * in range.
     */
    public static final int[] $EnumSwitchMapping$0;

    static
    {
        // Any status not assigned below keeps 0 and falls to the default branch.
        int[] mapping = new int[ServicePaymentStatus.values().length];
        // A constant missing at runtime is skipped.
        try
        {
            // Example: if SERVICE_PAID had ordinal 0, slot 0 would hold 1, sending a switch on
            // mapping[0] to case 1.
            mapping[ServicePaymentStatus.SERVICE_PAID.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {}
        try
        {
            mapping[ServicePaymentStatus.SERVICE_PROVIDED.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {}
        try
        {
            mapping[ServicePaymentStatus.SERVICE_CANCELLED_PENDING.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {}
        try
        {
            mapping[ServicePaymentStatus.SERVICE_CANCELLED_REFUNDED.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored) {}
        try
        {
            mapping[ServicePaymentStatus.SERVICE_CANCELLED_NOT_REFUNDED.ordinal()] = 5;
        }
        catch (NoSuchFieldError ignored) {}
        try
        {
            mapping[ServicePaymentStatus.SERVICE_CLAIMED_PENDING.ordinal()] = 6;
        }
        catch (NoSuchFieldError ignored) {}
        try
        {
            mapping[ServicePaymentStatus.SERVICE_CLAIMED_REFUNDED.ordinal()] = 7;
        }
        catch (NoSuchFieldError ignored) {}
        try
        {
            mapping[ServicePaymentStatus.SERVICE_CLAIMED_NOT_REFUNDED.ordinal()] = 8;
        }
        catch (NoSuchFieldError ignored) {}
        try
        {
            mapping[ServicePaymentStatus.REQUEST_PENDING.ordinal()] = 9;
        }
        catch (NoSuchFieldError ignored) {}
        try
        {
            // Case numbers follow the order of these blocks, not the enum's own order.
            mapping[ServicePaymentStatus.REQUEST_NOT_ACCEPTED.ordinal()] = 10;
        }
        catch (NoSuchFieldError ignored) {}
        // Assigned only after every slot is filled, so readers never see a half-built table.
        $EnumSwitchMapping$0 = mapping;
    }
}
