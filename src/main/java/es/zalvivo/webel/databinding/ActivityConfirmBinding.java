/*
 * Binds the three views of the confirmation screen: an upper bar, a text view and a lower bar.
 * inflate creates the layout, optionally adds it to a parent and passes it to bind. bind looks the
 * views up in that order and throws naming the first one not found.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_confirm.
 */
public final class ActivityConfirmBinding {

    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final TextView txtText;
    public final WebelLowerBar wlbConfirm;

    private ActivityConfirmBinding(ConstraintLayout rootView, WebelUpperBar upperBar, TextView txtText, WebelLowerBar wlbConfirm) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.txtText = txtText;
        this.wlbConfirm = wlbConfirm;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root can be added explicitly below and bind receives the
        // layout's own root rather than the parent. parent must not be null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivityConfirmBinding bind(View rootView) {
        // id always holds the id of the most recent lookup. If, say, upperBar is found but txtText
        // is not, the throw below names txtText, and wlbConfirm is never looked up.
        int id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(rootView, id);
        if (upperBar != null) {
            id = R.id.txtText;
            TextView txtText = ViewFinder.findChildViewById(rootView, id);
            if (txtText != null) {
                id = R.id.wlbConfirm;
                WebelLowerBar wlbConfirm = ViewFinder.findChildViewById(rootView, id);
                if (wlbConfirm != null) {
                    // The root must be a ConstraintLayout, or this cast throws a
                    // ClassCastException.
                    return new ActivityConfirmBinding((ConstraintLayout) rootView, upperBar, txtText, wlbConfirm);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
