/*
 * Serializable date selection modes, each holding an int code from 0 to 7 that equals its ordinal.
 */
package app.model;

public enum DateSelectionMode implements java.io.Serializable {
    ALL_DAYS(0),
    FROM_TODAY(1),
    SELECTED_PER_DAY(2),
    START_END(3),
    SELECT_START_END(4),
    SELECT_MULTIPLE_DAYS(5),
    SELECT_MULTIPLE_DAYS_NAVY(6),
    SELECTED_PER_DAY_NAVY(7);

    /**
     * Being public and final, this field can be read directly as well as through getValue.
     */
    public final int value;
    DateSelectionMode(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
