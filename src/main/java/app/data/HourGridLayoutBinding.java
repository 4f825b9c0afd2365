package app.data;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding shared by the layouts made of a root and one child view (the hour grid and its list, the
 * login screen). variant tells which layout it was built from.
 */
public final class HourGridLayoutBinding {
    public final int variant;
    public final ConstraintLayout rootView;
    public final View rvHours;

    public HourGridLayoutBinding(int variant, ConstraintLayout rootView, View rvHours) {
        this.variant = variant;
        this.rootView = rootView;
        this.rvHours = rvHours;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
