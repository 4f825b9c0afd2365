/*
 * Tells an image list cell apart from the cell that adds a new image, coded 0 and 1.
 */
package app.model;

import java.io.Serializable;

public enum ImageItemType implements Serializable {
    IMAGE(0),
    ADD_IMAGE(1);

    private final int value;

    ImageItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
