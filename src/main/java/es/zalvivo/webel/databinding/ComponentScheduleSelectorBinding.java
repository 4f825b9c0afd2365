/*
 * Gives typed access to an inflated component_schedule_selector layout: a LinearLayout root
 * holding seven ScheduleItem views, one per weekday field. inflate builds the tree detached, adds
 * it to the parent on request and passes it to bind. bind requires all seven views in
 * Monday-to-Sunday order and throws a NullPointerException naming the first absent id; otherwise
 * the binding exposes each ScheduleItem as a final field.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.scheduleSelector.ScheduleItem;
import views.ViewFinder;

/** View binding of {@code component_schedule_selector.xml}. */
public final class ComponentScheduleSelectorBinding {

    /**
     * Returned by getRoot. bind casts the bound view to LinearLayout, so the layout root must be
     * one.
     */
    private final LinearLayout rootView;
    /**
     * Weekday items, all required: bind never builds a binding with any of them null.
     */
    public final ScheduleItem siMonday;
    public final ScheduleItem siTuesday;
    public final ScheduleItem siWednesday;
    public final ScheduleItem siThursday;
    public final ScheduleItem siFriday;
    public final ScheduleItem siSaturday;
    public final ScheduleItem siSunday;

    private ComponentScheduleSelectorBinding(LinearLayout rootView, ScheduleItem siMonday, ScheduleItem siTuesday, ScheduleItem siWednesday, ScheduleItem siThursday, ScheduleItem siFriday, ScheduleItem siSaturday, ScheduleItem siSunday) {
        this.rootView = rootView;
        this.siMonday = siMonday;
        this.siTuesday = siTuesday;
        this.siWednesday = siWednesday;
        this.siThursday = siThursday;
        this.siFriday = siFriday;
        this.siSaturday = siSaturday;
        this.siSunday = siSunday;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root receives no parent layout params and is not attached.
     */
    public static ComponentScheduleSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater itself never attaches. addView runs only when attachToParent is true, and then
     * parent must not be null.
     */
    public static ComponentScheduleSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_schedule_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated component_schedule_selector; throws naming the first id it lacks. */
    public static ComponentScheduleSelectorBinding bind(View view) {
        // Each step overwrites this before searching, so after a break it points at the missing
        // view.
        int id;
        // Any break leaves this block and skips the return, landing on the throw.
        missingId: {
            id = R.id.siMonday;
            ScheduleItem siMonday = ViewFinder.findChildViewById(view, id);
            if (siMonday == null) {
                break missingId;
            }
            id = R.id.siTuesday;
            ScheduleItem siTuesday = ViewFinder.findChildViewById(view, id);
            if (siTuesday == null) {
                break missingId;
            }
            id = R.id.siWednesday;
            ScheduleItem siWednesday = ViewFinder.findChildViewById(view, id);
            if (siWednesday == null) {
                break missingId;
            }
            id = R.id.siThursday;
            ScheduleItem siThursday = ViewFinder.findChildViewById(view, id);
            if (siThursday == null) {
                break missingId;
            }
            id = R.id.siFriday;
            ScheduleItem siFriday = ViewFinder.findChildViewById(view, id);
            if (siFriday == null) {
                break missingId;
            }
            id = R.id.siSaturday;
            ScheduleItem siSaturday = ViewFinder.findChildViewById(view, id);
            if (siSaturday == null) {
                break missingId;
            }
            id = R.id.siSunday;
            ScheduleItem siSunday = ViewFinder.findChildViewById(view, id);
            if (siSunday == null) {
                break missingId;
            }
            // All seven views were found. The cast fails with ClassCastException if view is not a
            // LinearLayout.
            return new ComponentScheduleSelectorBinding((LinearLayout) view, siMonday, siTuesday, siWednesday, siThursday, siFriday, siSaturday, siSunday);
        }
        // Example: Monday to Thursday are present and Friday is absent, so the search stops at the
        // Friday step and the message names siFriday even if later days are also absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
