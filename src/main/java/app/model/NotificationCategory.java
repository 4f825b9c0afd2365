/*
 * Groups notifications as favorite, service, chat message, alert message or profile, coded 0 to 4.
 */
package app.model;

import java.io.Serializable;

public enum NotificationCategory implements Serializable {
    FAVORITE(0),
    SERVICE(1),
    MESSAGING_CHAT(2),
    MESSAGING_ALERT(3),
    PROFILE(4);

    private final int value;

    NotificationCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
