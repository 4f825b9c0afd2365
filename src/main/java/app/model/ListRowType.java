/*
 * Codes list rows as plain items 0, titles 1 or balance rows 2.
 */
package app.model;

import java.io.Serializable;

public enum ListRowType implements Serializable {
    ITEM(0),
    TITLE(1),
    BALANCE(2);

    private final int value;

    ListRowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
