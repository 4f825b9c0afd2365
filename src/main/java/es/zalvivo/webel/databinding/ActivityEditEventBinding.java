/*
 * Binds the event editing screen: a FrameLayout container, an upper bar and a lower bar. inflate
 * produces the tree, optionally attaches it to a parent and passes it to bind. bind checks the ids
 * in the order flFragment, upperBar, wlbSaveChanges and throws naming the first one missing.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout activity_edit_event: the upper bar, the container of the event form fragment and the lower bar that saves the changes.
 */
public final class ActivityEditEventBinding {

    private final ConstraintLayout rootView;
    /**
     * Bound as a plain container; views placed inside it later are not part of this binding.
     */
    public final FrameLayout flFragment;
    public final WebelUpperBar upperBar;
    public final WebelLowerBar wlbSaveChanges;

    private ActivityEditEventBinding(ConstraintLayout rootView, FrameLayout flFragment, WebelUpperBar upperBar, WebelLowerBar wlbSaveChanges) {
        this.rootView = rootView;
        this.flFragment = flFragment;
        this.upperBar = upperBar;
        this.wlbSaveChanges = wlbSaveChanges;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityEditEventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEditEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand rather than by the inflater so the returned view is always the
        // layout's root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_edit_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated activity_edit_event; throws naming the first id it lacks. */
    public static ActivityEditEventBinding bind(View view) {
        int id;
        // With flFragment and upperBar both missing, the first check fails and the message names
        // flFragment; the later ids are never looked up.
        id = R.id.flFragment;
        FrameLayout flFragment = ViewFinder.findChildViewById(view, id);
        if (flFragment != null) {
            id = R.id.upperBar;
            WebelUpperBar upperBar = ViewFinder.findChildViewById(view, id);
            if (upperBar != null) {
                id = R.id.wlbSaveChanges;
                WebelLowerBar wlbSaveChanges = ViewFinder.findChildViewById(view, id);
                if (wlbSaveChanges != null) {
                    return new ActivityEditEventBinding((ConstraintLayout) view, flFragment, upperBar, wlbSaveChanges);
                }
            }
        }
        // id holds the failed lookup's id, and getResourceName gives its package:id/name form.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
