/*
 * Serializable list row kinds, each with an int code from 0 to 3 that equals its ordinal and is
 * read through getValue.
 */
package app.model;

public enum ListItemType implements java.io.Serializable {
    ITEM(0),
    HEADER(1),
    TITLE(2),
    EMPTY_STATE(3);

    private final int value;
    ListItemType(final int newValue) { value = newValue; }
    public int getValue() { return value; }

}
