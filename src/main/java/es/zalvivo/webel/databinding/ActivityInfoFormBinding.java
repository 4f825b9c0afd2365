/*
 * Binds the activity_info_form layout to typed fields for its upper bar and its WebelInfo form.
 * The inflate overloads create the tree and pass it to bind, which resolves the two children by id
 * and throws instead of returning a partial binding.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.listingForm.infoForm.WebelInfo;
import views.ViewFinder;

/**
 * Binding of layout activity_info_form: the upper bar and the listing's information form.
 */
public final class ActivityInfoFormBinding {

    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final WebelInfo wiInfo;

    private ActivityInfoFormBinding(ConstraintLayout rootView, WebelUpperBar upperBar, WebelInfo wiInfo) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.wiInfo = wiInfo;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityInfoFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInfoFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the root by hand keeps the return value the
        // layout root, while the parent still supplies layout params. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_info_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated activity_info_form; throws naming the first id it lacks. */
    public static ActivityInfoFormBinding bind(View view) {
        int id;
        id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(view, id);
        if (upperBar != null) {
            id = R.id.wiInfo;
            WebelInfo wiInfo = ViewFinder.findChildViewById(view, id);
            if (wiInfo != null) {
                return new ActivityInfoFormBinding((ConstraintLayout) view, upperBar, wiInfo);
            }
        }
        // If upperBar is missing, the wiInfo lookup never runs, and id still equals R.id.upperBar,
        // which the message reports.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
