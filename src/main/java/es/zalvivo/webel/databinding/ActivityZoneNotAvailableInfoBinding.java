/*
 * Binds the activity_zone_not_available_info layout to typed fields for its upper bar, the
 * LinearLayout of expandables and the request-opening button. Both inflate overloads delegate to
 * bind, which resolves the three children by id in order. It throws on the first absent one
 * instead of building a partial binding.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_zone_not_available_info.
 */
public final class ActivityZoneNotAvailableInfoBinding {

    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final LinearLayout llExpandables;
    public final WebelMainButton wbtnRequestOpening;

    private ActivityZoneNotAvailableInfoBinding(ConstraintLayout rootView, WebelUpperBar upperBar, LinearLayout llExpandables, WebelMainButton wbtnRequestOpening) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.llExpandables = llExpandables;
        this.wbtnRequestOpening = wbtnRequestOpening;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityZoneNotAvailableInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityZoneNotAvailableInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false keeps the return value the layout root while still giving it
        // layout params from parent. The addView below attaches it only on request and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_zone_not_available_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivityZoneNotAvailableInfoBinding bind(View rootView) {
        // id is set before each lookup; with llExpandables missing, id stays R.id.llExpandables
        // and wbtnRequestOpening is never searched.
        int id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(rootView, id);
        if (upperBar != null) {
            id = R.id.llExpandables;
            LinearLayout llExpandables = ViewFinder.findChildViewById(rootView, id);
            if (llExpandables != null) {
                id = R.id.wbtnRequestOpening;
                WebelMainButton wbtnRequestOpening = ViewFinder.findChildViewById(rootView, id);
                if (wbtnRequestOpening != null) {
                    return new ActivityZoneNotAvailableInfoBinding((ConstraintLayout) rootView, upperBar, llExpandables, wbtnRequestOpening);
                }
            }
        }
        // The message is the fixed prefix plus the resource name of the failing id, in
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
