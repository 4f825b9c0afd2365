/*
 * Binds the screen of questions about synchronizing events: an upper bar and two expandable text
 * views. Either inflate overload creates the layout and calls bind. bind looks the three ids up in
 * order and throws naming the first one it cannot find.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelExpandableText;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_faqs_synchronize_events.
 */
public final class ActivityFaqsSynchronizeEventsBinding {

    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final WebelExpandableText expanded2;
    public final WebelExpandableText expanded3;

    private ActivityFaqsSynchronizeEventsBinding(ConstraintLayout rootView, WebelUpperBar upperBar, WebelExpandableText expanded2, WebelExpandableText expanded3) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.expanded2 = expanded2;
        this.expanded3 = expanded3;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityFaqsSynchronizeEventsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFaqsSynchronizeEventsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters for
        // parent while keeping the return value the root itself. The addView below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_faqs_synchronize_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivityFaqsSynchronizeEventsBinding bind(View rootView) {
        // On a failed check, id still holds the id just tried, for example R.id.expanded2 when the
        // upper bar exists but expanded2 does not; expanded3 is then never looked up.
        int id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(rootView, id);
        if (upperBar != null) {
            id = R.id.expanded2;
            WebelExpandableText expanded2 = ViewFinder.findChildViewById(rootView, id);
            if (expanded2 != null) {
                id = R.id.expanded3;
                WebelExpandableText expanded3 = ViewFinder.findChildViewById(rootView, id);
                if (expanded3 != null) {
                    // This casts the passed root; a root that is not a ConstraintLayout throws a
                    // ClassCastException here.
                    return new ActivityFaqsSynchronizeEventsBinding((ConstraintLayout) rootView, upperBar, expanded2, expanded3);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
