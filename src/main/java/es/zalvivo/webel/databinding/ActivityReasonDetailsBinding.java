/*
 * Binds the activity_reason_details layout to typed fields for its upper bar, the reason
 * TextInputLayout, its TextInputEditText and the next bar. Both inflate overloads finish in bind,
 * which requires all four children by id and builds the binding only when every one is present.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_reason_details.
 */
public final class ActivityReasonDetailsBinding {

    /**
     * Private; only getRoot exposes it, and it is the view bind received, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final TextInputLayout tilReason;
    public final TextInputEditText tiedReason;
    public final WebelLowerBar wlbNext;

    private ActivityReasonDetailsBinding(ConstraintLayout rootView, WebelUpperBar upperBar, TextInputLayout tilReason, TextInputEditText tiedReason, WebelLowerBar wlbNext) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.tilReason = tilReason;
        this.tiedReason = tiedReason;
        this.wlbNext = wlbNext;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityReasonDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityReasonDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the method always gets the layout root back. The parent,
        // when given, is used for layout params. Attaching happens on the next lines only when
        // requested, and then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_reason_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivityReasonDetailsBinding bind(View rootView) {
        // Order is upperBar, tilReason, tiedReason, wlbNext, and the edit text is looked up
        // through rootView like the others. If tiedReason is absent, id is left at R.id.tiedReason
        // and wlbNext is not checked.
        int id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(rootView, id);
        if (upperBar != null) {
            id = R.id.tilReason;
            TextInputLayout tilReason = ViewFinder.findChildViewById(rootView, id);
            if (tilReason != null) {
                id = R.id.tiedReason;
                TextInputEditText tiedReason = ViewFinder.findChildViewById(rootView, id);
                if (tiedReason != null) {
                    id = R.id.wlbNext;
                    WebelLowerBar wlbNext = ViewFinder.findChildViewById(rootView, id);
                    if (wlbNext != null) {
                        return new ActivityReasonDetailsBinding((ConstraintLayout) rootView, upperBar, tilReason, tiedReason, wlbNext);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
