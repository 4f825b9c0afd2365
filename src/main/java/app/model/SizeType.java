/*
 * Codes a size as small 0 or large 1.
 */
package app.model;

import java.io.Serializable;

public enum SizeType implements Serializable {
    SMALL(0),
    LARGE(1);

    private final int value;

    SizeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
