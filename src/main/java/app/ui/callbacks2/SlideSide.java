/*
 * Two constants carrying an int sign: Right gives 1, Left gives -1.
 */
package app.ui.callbacks2;

public enum SlideSide { Right(1),
    Left(-1);

    private final int value;

    SlideSide(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
