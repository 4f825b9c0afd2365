/*
 * Names three display modes, availability, a table of services and generic, each holding a code
 * from 0 to 2.
 */
package app.model;

import java.io.Serializable;

public enum DisplayMode implements Serializable {
    AVAILABILITY(0),
    TABLE_SERVICES(1),
    GENERIC(2);

    private final int value;

    DisplayMode(int value) {
        this.value = value;
    }
}
