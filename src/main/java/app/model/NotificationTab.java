/*
 * Serializable tabs with int codes 0 and 1, equal to their ordinals.
 */
package app.model;

public enum NotificationTab implements java.io.Serializable {
    CHATS(0),
    ALERTS(1);
    private final int value;

    NotificationTab(final int newValue) {
        value = newValue;
    }

    public int getValue() { return value; }
}
