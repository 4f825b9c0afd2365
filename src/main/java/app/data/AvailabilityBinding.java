package app.data;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector;

/**
 * View binding of the weekly schedule selector fragment (fragment_weekly_service_schedule_selector,
 * variant 26) and of the link and notification handler screens (activity_deep_link_handler, variant
 * 25): its root and the schedule selector. variant tells which layout the binding was made for.
 */
public final class AvailabilityBinding {
    public final int variant;

    private final ConstraintLayout rootView;

    public final WebelRecurrentScheduleSelector recurrentScheduleSelector;

    public AvailabilityBinding(int variant, ConstraintLayout rootView,
            WebelRecurrentScheduleSelector recurrentScheduleSelector) {
        this.variant = variant;
        this.rootView = rootView;
        this.recurrentScheduleSelector = recurrentScheduleSelector;
    }

    /**
     * The binding of the link and notification handler screens (variant 25): an empty root, with
     * no schedule selector.
     */
    public static AvailabilityBinding inflate(LayoutInflater inflater) {
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_deep_link_handler, null, false);
        return new AvailabilityBinding(25, root, null);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
