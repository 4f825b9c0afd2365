/*
 * Finds the minimum-price, work-areas and schedule rows and the upper bar of the preferences
 * layout by id and keeps them with the root. The constructor is private, so instances come only
 * from inflate or bind; bind either returns a complete binding or throws naming the first id it
 * could not find.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout preferences: the professional's preferences: the work areas, schedule and minimum price rows under the upper bar.
 */
public final class PreferencesBinding {

    private final ConstraintLayout rootView;
    public final ConstraintLayout clMinimumPrice;
    public final ConstraintLayout clMyWorkAreas;
    public final ConstraintLayout clMySchedule;
    public final WebelUpperBar upperBar;

    private PreferencesBinding(ConstraintLayout rootView, ConstraintLayout clMinimumPrice, ConstraintLayout clMyWorkAreas, ConstraintLayout clMySchedule, WebelUpperBar upperBar) {
        this.rootView = rootView;
        this.clMinimumPrice = clMinimumPrice;
        this.clMyWorkAreas = clMyWorkAreas;
        this.clMySchedule = clMySchedule;
        this.upperBar = upperBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The root view, where the screen's snackbars are shown. */
    public ConstraintLayout getParent() {
        return rootView;
    }

    public static PreferencesBinding inflate(LayoutInflater inflater) {
        // Without a parent, nothing is attached and the root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static PreferencesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout parameters; when attachToParent
        // is true the root is added below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated preferences; throws naming the first id it lacks. */
    public static PreferencesBinding bind(View view) {
        // id tracks the lookup in progress, so when any lookup returns null the nested ifs fall
        // through and the message names that id; with clMinimumPrice and clMyWorkAreas found and
        // clMySchedule missing, it names clMySchedule.
        int id;
        id = R.id.clMinimumPrice;
        ConstraintLayout clMinimumPrice = ViewFinder.findChildViewById(view, id);
        if (clMinimumPrice != null) {
            id = R.id.clMyWorkAreas;
            ConstraintLayout clMyWorkAreas = ViewFinder.findChildViewById(view, id);
            if (clMyWorkAreas != null) {
                id = R.id.clMySchedule;
                ConstraintLayout clMySchedule = ViewFinder.findChildViewById(view, id);
                if (clMySchedule != null) {
                    id = R.id.upperBar;
                    WebelUpperBar upperBar = ViewFinder.findChildViewById(view, id);
                    if (upperBar != null) {
                        // The root is cast only after all four lookups succeed, so it must be a
                        // ConstraintLayout or this throws ClassCastException.
                        return new PreferencesBinding((ConstraintLayout) view, clMinimumPrice, clMyWorkAreas, clMySchedule, upperBar);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
