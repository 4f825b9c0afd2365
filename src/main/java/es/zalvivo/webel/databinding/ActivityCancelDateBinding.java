package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.models.internal.WebelDate;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_cancel_date.
 */
public final class ActivityCancelDateBinding {

    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final ConstraintLayout clRecurrent;
    public final RadioButton rbEveryDay;
    public final ConstraintLayout clOneService;
    public final ConstraintLayout clFromOneDay;
    public final TextView txtFromOneDay;
    public final WebelLoadingRecyclerView<WebelDate> rvCancellationDates;
    public final WebelLowerBar wlbCancel;

    private ActivityCancelDateBinding(ConstraintLayout rootView, WebelUpperBar upperBar, ConstraintLayout clRecurrent, RadioButton rbEveryDay, ConstraintLayout clOneService, ConstraintLayout clFromOneDay, TextView txtFromOneDay, WebelLoadingRecyclerView<WebelDate> rvCancellationDates, WebelLowerBar wlbCancel) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.clRecurrent = clRecurrent;
        this.rbEveryDay = rbEveryDay;
        this.clOneService = clOneService;
        this.clFromOneDay = clFromOneDay;
        this.txtFromOneDay = txtFromOneDay;
        this.rvCancellationDates = rvCancellationDates;
        this.wlbCancel = wlbCancel;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCancelDateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCancelDateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cancel_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivityCancelDateBinding bind(View rootView) {
        int id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(rootView, id);
        if (upperBar != null) {
            id = R.id.clRecurrent;
            ConstraintLayout clRecurrent = ViewFinder.findChildViewById(rootView, id);
            if (clRecurrent != null) {
                id = R.id.rbEveryDay;
                RadioButton rbEveryDay = ViewFinder.findChildViewById(rootView, id);
                if (rbEveryDay != null) {
                    id = R.id.clOneService;
                    ConstraintLayout clOneService = ViewFinder.findChildViewById(rootView, id);
                    if (clOneService != null) {
                        id = R.id.clFromOneDay;
                        ConstraintLayout clFromOneDay = ViewFinder.findChildViewById(rootView, id);
                        if (clFromOneDay != null) {
                            id = R.id.txtFromOneDay;
                            TextView txtFromOneDay = ViewFinder.findChildViewById(rootView, id);
                            if (txtFromOneDay != null) {
                                id = R.id.rvCancellationDates;
                                WebelLoadingRecyclerView<WebelDate> rvCancellationDates = ViewFinder.findChildViewById(rootView, id);
                                if (rvCancellationDates != null) {
                                    id = R.id.wlbCancel;
                                    WebelLowerBar wlbCancel = ViewFinder.findChildViewById(rootView, id);
                                    if (wlbCancel != null) {
                                        return new ActivityCancelDateBinding((ConstraintLayout) rootView, upperBar, clRecurrent, rbEveryDay, clOneService, clFromOneDay, txtFromOneDay, rvCancellationDates, wlbCancel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
