/*
 * Three states, each holding an Android color resource id that getValue returns unchanged.
 */
package app.ui.callbacks2;

import es.zalvivo.webel.R;

import java.io.Serializable;

public enum DotColor implements Serializable { Contract(R.color.client_100),
    Cancelled(R.color.error_100),
    Disabled(R.color.text);

    private final int value;

    DotColor(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
