/*
 * Maps each filter constant to a lowercase string that callers read through getValue.
 */
package app.model;

public enum BookingFilter {
    Upcoming("upcoming"),
    Past("past"),
    Cancelled("cancelled");

    private final String value;
    BookingFilter(final String newValue) { value = newValue; }
    public String getValue() { return value; }
}
