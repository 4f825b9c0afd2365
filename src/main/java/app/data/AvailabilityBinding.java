package app.data;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.components.quanoZoSelector.WebelQuanoZoSelector;

/**
 * View binding of the weekly schedule selector fragment (fragment_weekly_service_schedule_selector):
 * its root and the schedule selector. variant tells which layout the binding was made for.
 */
public final class AvailabilityBinding {
    public final int variant;

    private final ConstraintLayout rootView;

    public final WebelQuanoZoSelector quanoZoSelector;

    public AvailabilityBinding(int variant, ConstraintLayout rootView,
            WebelQuanoZoSelector quanoZoSelector) {
        this.variant = variant;
        this.rootView = rootView;
        this.quanoZoSelector = quanoZoSelector;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
