package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelSwitch;
import es.zalvivo.webel.components.daySelector.WebelDaySelector;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class FragmentWeeklyEventBinding {
    public final View rootView;

    public FragmentWeeklyEventBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public FragmentWeeklyEventBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentWeeklyEventBinding bind(View view) {
        return new FragmentWeeklyEventBinding(view);
    }

    public static FragmentWeeklyEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_weekly_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentWeeklyEventBinding(root);
    }

    public ConstraintLayout getClEndDate() {
        return rootView.findViewById(R.id.clEndDate);
    }

    public ConstraintLayout getClSelectEndDate() {
        return rootView.findViewById(R.id.clSelectEndDate);
    }

    public ConstraintLayout getClSelectHours() {
        return rootView.findViewById(R.id.clSelectHours);
    }

    public ConstraintLayout getClSelectStartDate() {
        return rootView.findViewById(R.id.clSelectStartDate);
    }

    public WebelDaySelector getDaySelector() {
        return rootView.findViewById(R.id.daySelector);
    }

    public NestedScrollView getScrollView() {
        return rootView.findViewById(R.id.scrollView);
    }

    public WebelSwitch getSwEndDate() {
        return rootView.findViewById(R.id.swEndDate);
    }

    public TextView getTxtEndDate() {
        return rootView.findViewById(R.id.txtEndDate);
    }

    public TextView getTxtHours() {
        return rootView.findViewById(R.id.txtHours);
    }

    public TextView getTxtMyListings() {
        return rootView.findViewById(R.id.txtMyListings);
    }

    public TextView getTxtStartDate() {
        return rootView.findViewById(R.id.txtStartDate);
    }

    public WebelTextInputLayout getWetTitle() {
        return rootView.findViewById(R.id.wetTitle);
    }
}
