/*
 * Holds typed references to the root and the thirteen required children of the cancel-date layout.
 * inflate creates the view tree and passes the root to bind, which checks each child in a fixed
 * order and either builds the binding or throws naming the missing id. getRoot hands back the root
 * afterwards.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelRadioButton;
import es.zalvivo.webel.models.internal.WebelDate;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_cancel_date.
 */
public final class ActivityCancelDateBinding {

    /**
     * Private and returned only by getRoot. Every public field after it is non-null once bind
     * returns, since each is checked before the constructor runs.
     */
    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final ConstraintLayout clRecurrent;
    public final TextView nameText;
    public final TextView categoryText;
    public final RadioGroup verifiedIcon;
    public final WebelRadioButton rbOneService;
    public final WebelRadioButton rbFromOneDay;
    public final WebelRadioButton rbEveryDay;
    public final ConstraintLayout clOneService;
    public final ConstraintLayout clFromOneDay;
    public final TextView txtFromOneDay;
    /**
     * The WebelDate type argument is erased at runtime, so bind cannot check it; the list's item
     * type rests on how callers fill it.
     */
    public final WebelLoadingRecyclerView<WebelDate> rvCancellationDates;
    public final WebelLowerBar wlbCancel;

    private ActivityCancelDateBinding(ConstraintLayout rootView, WebelUpperBar upperBar, ConstraintLayout clRecurrent, TextView nameText, TextView categoryText, RadioGroup verifiedIcon, WebelRadioButton rbOneService, WebelRadioButton rbFromOneDay, WebelRadioButton rbEveryDay, ConstraintLayout clOneService, ConstraintLayout clFromOneDay, TextView txtFromOneDay, WebelLoadingRecyclerView<WebelDate> rvCancellationDates, WebelLowerBar wlbCancel) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.clRecurrent = clRecurrent;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.verifiedIcon = verifiedIcon;
        this.rbOneService = rbOneService;
        this.rbFromOneDay = rbFromOneDay;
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
        // A null parent leaves the root detached, with no parent for its XML layout parameters to
        // resolve against.
        return inflate(inflater, null, false);
    }

    public static ActivityCancelDateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent only supplies layout parameters, then adds the root
        // itself. A null parent with attachToParent true throws NullPointerException at addView.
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
        // id is set before each lookup, so when a check fails it holds exactly the id that failed.
        int id;
        // break missingId leaves the labeled block, skipping the return, and falls to the throw
        // below. For example, if clOneService is absent, id was just set to R.id.clOneService, the
        // break fires, and the message names clOneService; the later views are never looked up.
        missingId: {
            id = R.id.upperBar;
            WebelUpperBar upperBar = ViewFinder.findChildViewById(rootView, id);
            if (upperBar == null) {
                break missingId;
            }
            id = R.id.clRecurrent;
            ConstraintLayout clRecurrent = ViewFinder.findChildViewById(rootView, id);
            if (clRecurrent == null) {
                break missingId;
            }
            id = R.id.nameText;
            TextView nameText = ViewFinder.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.categoryText;
            TextView categoryText = ViewFinder.findChildViewById(rootView, id);
            if (categoryText == null) {
                break missingId;
            }
            id = R.id.verifiedIcon;
            RadioGroup verifiedIcon = ViewFinder.findChildViewById(rootView, id);
            if (verifiedIcon == null) {
                break missingId;
            }
            id = R.id.rbOneService;
            WebelRadioButton rbOneService = ViewFinder.findChildViewById(rootView, id);
            if (rbOneService == null) {
                break missingId;
            }
            id = R.id.rbFromOneDay;
            WebelRadioButton rbFromOneDay = ViewFinder.findChildViewById(rootView, id);
            if (rbFromOneDay == null) {
                break missingId;
            }
            id = R.id.rbEveryDay;
            WebelRadioButton rbEveryDay = ViewFinder.findChildViewById(rootView, id);
            if (rbEveryDay == null) {
                break missingId;
            }
            id = R.id.clOneService;
            ConstraintLayout clOneService = ViewFinder.findChildViewById(rootView, id);
            if (clOneService == null) {
                break missingId;
            }
            id = R.id.clFromOneDay;
            ConstraintLayout clFromOneDay = ViewFinder.findChildViewById(rootView, id);
            if (clFromOneDay == null) {
                break missingId;
            }
            id = R.id.txtFromOneDay;
            TextView txtFromOneDay = ViewFinder.findChildViewById(rootView, id);
            if (txtFromOneDay == null) {
                break missingId;
            }
            id = R.id.rvCancellationDates;
            WebelLoadingRecyclerView<WebelDate> rvCancellationDates = ViewFinder.findChildViewById(rootView, id);
            if (rvCancellationDates == null) {
                break missingId;
            }
            id = R.id.wlbCancel;
            WebelLowerBar wlbCancel = ViewFinder.findChildViewById(rootView, id);
            if (wlbCancel == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups succeeded. The cast of the root throws
            // ClassCastException if it is not a ConstraintLayout.
            return new ActivityCancelDateBinding((ConstraintLayout) rootView, upperBar, clRecurrent, nameText, categoryText, verifiedIcon, rbOneService, rbFromOneDay, rbEveryDay, clOneService, clFromOneDay, txtFromOneDay, rvCancellationDates, wlbCancel);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
