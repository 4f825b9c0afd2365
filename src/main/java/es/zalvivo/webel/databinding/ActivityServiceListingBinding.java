/*
 * Binds activity_service_listing to typed fields: an included back-and-progress header wrapped in
 * its own ComponentBackProgressBarBinding, the MainForm, the NestedScrollView holding the form,
 * two text views and the next bar. Both inflate overloads delegate to bind, which resolves each
 * child by id in a fixed order and builds the binding only when all six are found. The header
 * field is the only one that holds a binding rather than a view.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.listingForm.tableForm.MainForm;
import views.ViewFinder;

/**
 * Binding of layout activity_service_listing: the progress header, the scrolling form with its two info texts and the main form, and the lower bar with the next button.
 */
public final class ActivityServiceListingBinding {

    private final ConstraintLayout rootView;
    /**
     * A nested binding built by ComponentBackProgressBarBinding.bind from the included layout's
     * root, not that view itself.
     */
    public final ComponentBackProgressBarBinding backProgressBar;
    public final MainForm mainForm;
    public final NestedScrollView svForm;
    public final TextView txtHowMuchCharge;
    public final TextView txtPriceDurationMoreInfo;
    public final WebelLowerBar wlbNext;

    private ActivityServiceListingBinding(ConstraintLayout rootView, ComponentBackProgressBarBinding backProgressBar, MainForm mainForm, NestedScrollView svForm, TextView txtHowMuchCharge, TextView txtPriceDurationMoreInfo, WebelLowerBar wlbNext) {
        this.rootView = rootView;
        this.backProgressBar = backProgressBar;
        this.mainForm = mainForm;
        this.svForm = svForm;
        this.txtHowMuchCharge = txtHowMuchCharge;
        this.txtPriceDurationMoreInfo = txtPriceDurationMoreInfo;
        this.wlbNext = wlbNext;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityServiceListingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityServiceListingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned. A given parent still supplies
        // layout params, and attaching on request needs it to be non-null.
        View root = inflater.inflate(R.layout.activity_service_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated activity_service_listing; throws naming the first id it lacks. */
    public static ActivityServiceListingBinding bind(View view) {
        int id;
        id = R.id.backProgressBar;
        // The included layout is fetched as a plain View because only its binding is kept. It must
        // exist before mainForm is searched.
        View backProgressBarView = ViewFinder.findChildViewById(view, id);
        if (backProgressBarView != null) {
            // Runs before the remaining lookups, so any exception thrown by the nested bind
            // propagates before mainForm, svForm or the texts are checked. The missing-view
            // message below is then not produced for it.
            ComponentBackProgressBarBinding backProgressBar = ComponentBackProgressBarBinding.bind(backProgressBarView);
            id = R.id.mainForm;
            MainForm mainForm = ViewFinder.findChildViewById(view, id);
            if (mainForm != null) {
                id = R.id.svForm;
                NestedScrollView svForm = ViewFinder.findChildViewById(view, id);
                if (svForm != null) {
                    id = R.id.txtHowMuchCharge;
                    TextView txtHowMuchCharge = ViewFinder.findChildViewById(view, id);
                    if (txtHowMuchCharge != null) {
                        id = R.id.txtPriceDurationMoreInfo;
                        TextView txtPriceDurationMoreInfo = ViewFinder.findChildViewById(view, id);
                        if (txtPriceDurationMoreInfo != null) {
                            id = R.id.wlbNext;
                            WebelLowerBar wlbNext = ViewFinder.findChildViewById(view, id);
                            if (wlbNext != null) {
                                return new ActivityServiceListingBinding((ConstraintLayout) view, backProgressBar, mainForm, svForm, txtHowMuchCharge, txtPriceDurationMoreInfo, wlbNext);
                            }
                        }
                    }
                }
            }
        }
        // id names the last check tried. With mainForm absent it is R.id.mainForm, and the header
        // binding already built is discarded.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
