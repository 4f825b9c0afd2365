/*
 * Holds typed references to the root and the five required children of the cancel-reason layout.
 * inflate creates the view tree and passes it to bind, which checks the children in nested order
 * and builds the binding only when all of them are present.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_cancel_reason.
 */
public final class ActivityCancelReasonBinding {

    /**
     * Private and returned by getRoot; the public fields are all non-null once bind returns.
     */
    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final TextView txtSubTitle;
    public final TextView txtWhyCancel;
    public final RadioGroup rgReasons;
    public final WebelLowerBar wlbNext;

    private ActivityCancelReasonBinding(ConstraintLayout rootView, WebelUpperBar upperBar, TextView txtSubTitle, TextView txtWhyCancel, RadioGroup rgReasons, WebelLowerBar wlbNext) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.txtSubTitle = txtSubTitle;
        this.txtWhyCancel = txtWhyCancel;
        this.rgReasons = rgReasons;
        this.wlbNext = wlbNext;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCancelReasonBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is left detached, and its XML layout parameters are not
        // resolved against a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityCancelReasonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only, and the root is added afterwards, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_cancel_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivityCancelReasonBinding bind(View rootView) {
        // Each nested check sets id before its lookup, so when control falls out of the nest, id
        // names the first missing view. If txtWhyCancel is absent, rgReasons and wlbNext are never
        // searched and the message names txtWhyCancel.
        int id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(rootView, id);
        if (upperBar != null) {
            id = R.id.txtSubTitle;
            TextView txtSubTitle = ViewFinder.findChildViewById(rootView, id);
            if (txtSubTitle != null) {
                id = R.id.txtWhyCancel;
                TextView txtWhyCancel = ViewFinder.findChildViewById(rootView, id);
                if (txtWhyCancel != null) {
                    id = R.id.rgReasons;
                    RadioGroup rgReasons = ViewFinder.findChildViewById(rootView, id);
                    if (rgReasons != null) {
                        id = R.id.wlbNext;
                        WebelLowerBar wlbNext = ViewFinder.findChildViewById(rootView, id);
                        if (wlbNext != null) {
                            // The root cast throws ClassCastException if the view is not a
                            // ConstraintLayout.
                            return new ActivityCancelReasonBinding((ConstraintLayout) rootView, upperBar, txtSubTitle, txtWhyCancel, rgReasons, wlbNext);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
