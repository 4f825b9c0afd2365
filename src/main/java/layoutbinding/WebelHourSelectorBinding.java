/*
 * Binds the root LinearLayout of component_webel_hour_selector together with its start/end
 * selector and its hour grid. Both inflate overloads inflate the layout and then bind it, so a
 * missing view throws before the binding is used. bind looks up the two children by id in order
 * and builds the binding only when both exist.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.hourSelector.HourGridLayout;
import es.zalvivo.webel.components.hourSelector.StartEndSelector;
import views.ViewFinder;

/** View binding of {@code component_webel_hour_selector.xml}. */
public final class WebelHourSelectorBinding {

    private final LinearLayout rootView;
    public final StartEndSelector startEndSelector;
    public final HourGridLayout hourGridLayout;

    private WebelHourSelectorBinding(LinearLayout rootView, StartEndSelector startEndSelector, HourGridLayout hourGridLayout) {
        this.rootView = rootView;
        this.startEndSelector = startEndSelector;
        this.hourGridLayout = hourGridLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebelHourSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebelHourSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps root as the
        // layout's own view, which bind then casts. Attaching during inflate would return parent
        // instead.
        View root = inflater.inflate(R.layout.component_webel_hour_selector, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated component_webel_hour_selector; throws naming the first id it lacks. */
    public static WebelHourSelectorBinding bind(View view) {
        int id;
        // The labelled block lets either failed lookup break out to a single error path. id holds
        // the last id tried, so the message names the view that was missing.
        missingId: {
            id = R.id.startEndSelector;
            StartEndSelector startEndSelector = ViewFinder.findChildViewById(view, id);
            if (startEndSelector == null) {
                break missingId;
            }
            id = R.id.hourGridLayout;
            HourGridLayout hourGridLayout = ViewFinder.findChildViewById(view, id);
            if (hourGridLayout == null) {
                break missingId;
            }
            // The layout's root must be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new WebelHourSelectorBinding((LinearLayout) view, startEndSelector, hourGridLayout);
        }
        // getResourceName gives the full package:type/name form of the id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
