/*
 * Links each text shade to a color resource id from the app's generated R class, in order from
 * greyscale_120 down to greyscale_40.
 */
package app.model;

import es.zalvivo.webel.R;

public enum TextShade implements java.io.Serializable {
    HARD(R.color.greyscale_120),
    MID_HARD(R.color.greyscale_100),
    MEDIUM(R.color.greyscale_80),
    MID_LOW(R.color.greyscale_60),
    LOW(R.color.greyscale_40);

    /**
     * Holds a resource id rather than a color value, so it must be resolved through the platform's
     * resources before it is drawn.
     */
    private final int value;
    TextShade(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
