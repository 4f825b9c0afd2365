/*
 * Four booking states, each tied to an Android drawable resource id that getValue returns; Enjoyed
 * and Paid share the same drawable.
 */
package app.ui.callbacks2;

import es.zalvivo.webel.R;

import java.io.Serializable;

public enum BookingState implements Serializable { Enjoyed(R.drawable.shape_circle_selected_day_semifill),
    Paid(R.drawable.shape_circle_selected_day_semifill),
    Scheduled(R.drawable.shape_circle_selected_day_empty),
    Cancelled(R.drawable.shape_circle_images_white);

    private final int value;

    BookingState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
