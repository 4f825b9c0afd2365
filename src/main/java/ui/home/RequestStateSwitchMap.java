/*
 * Maps ServiceStatus ordinals to case numbers 1 to 6 in the order REQUEST_PENDING,
 * REQUEST_EXPIRED, REQUEST_CANCELLED, REQUEST_REJECTED, SERVICE_CANCELLED, SERVICE_CLAIMED;
 * unlisted statuses read 0.
 */
package ui.home;

import app.model.ServiceStatus;

// Ordinal-to-case table for switches over RequestState.
public abstract class RequestStateSwitchMap {
    public static final int[] $SwitchMap$constants$RequestState;

    static {
        // Sized by values().length, so every ordinal indexes within bounds, and Java's zero fill
        // gives unmatched statuses the value 0.
        int[] ordinals = new int[ServiceStatus.values().length];
        try {
            ordinals[ServiceStatus.REQUEST_PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ServiceStatus.REQUEST_EXPIRED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ServiceStatus.REQUEST_CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ServiceStatus.REQUEST_REJECTED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ServiceStatus.SERVICE_CANCELLED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ServiceStatus.SERVICE_CLAIMED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // The field is assigned once, after all entries, so code reading it sees the finished
        // table.
        $SwitchMap$constants$RequestState = ordinals;
    }
}
