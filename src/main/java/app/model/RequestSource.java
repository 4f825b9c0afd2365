/*
 * Serializable request sources, each built with an int code from 0 to 2.
 */
package app.model;

public enum RequestSource implements java.io.Serializable {
    SERVICE(0),
    LEAD(1),
    BUDGET(2);

    private final int value;

    RequestSource(final int newValue) {value = newValue;}
}
