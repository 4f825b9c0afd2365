package app.data;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of the hour grid layout and of the login screen's layout; {@link #variant} tells
 * which layout an instance belongs to. The second view is the hour list (rvHours) in the hour grid
 * and the root layout (rootLayout) in the login screen.
 */
public final class HourGridLayoutBinding {
    /** Identifies the layout whose views this instance holds. */
    public final int variant;

    private final ConstraintLayout rootView;

    public final View rootLayout;

    public final View rvHours;

    public HourGridLayoutBinding(int variant, ConstraintLayout rootView, View view) {
        this.variant = variant;
        this.rootView = rootView;
        this.rootLayout = view;
        this.rvHours = view;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
