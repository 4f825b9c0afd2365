/*
 * Collects the month label, the open-calendar icon and the days list of component_day_carousel
 * into one binding. inflate creates the view tree and delegates to bind, and bind can also be
 * called on a root inflated elsewhere. Lookups run in the order txtMonth, openCalendar, rvDays.
 * The first one that comes back null ends bind with an exception naming that id.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import views.ViewFinder;

/** View binding of {@code component_day_carousel.xml}. */
public final class ComponentDayCarouselBinding {

    private final ConstraintLayout rootView;
    public final TextView txtMonth;
    public final ImageView openCalendar;
    /**
     * Declared with the type argument Object; generics are erased at runtime, so the lookup that
     * fills this field cannot check the type argument.
     */
    public final WebelLoadingRecyclerView<Object> rvDays;

    private ComponentDayCarouselBinding(ConstraintLayout rootView, TextView txtMonth, ImageView openCalendar, WebelLoadingRecyclerView<Object> rvDays) {
        this.rootView = rootView;
        this.txtMonth = txtMonth;
        this.openCalendar = openCalendar;
        this.rvDays = rvDays;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ComponentDayCarouselBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentDayCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the inflater returns the layout root, which bind must receive; the
        // parent only lends layout params.
        View root = inflater.inflate(R.layout.component_day_carousel, parent, false);
        // attachToParent true with a null parent fails here with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated component_day_carousel; throws naming the first id it lacks. */
    public static ComponentDayCarouselBinding bind(View view) {
        int id;
        // Each break jumps past the return to the throw, carrying the id of the first missing
        // view; e.g. with txtMonth present and openCalendar absent, id is R.id.openCalendar and
        // rvDays is never looked up.
        missingId: {
            id = R.id.txtMonth;
            TextView txtMonth = ViewFinder.findChildViewById(view, id);
            if (txtMonth == null) {
                break missingId;
            }
            id = R.id.openCalendar;
            ImageView openCalendar = ViewFinder.findChildViewById(view, id);
            if (openCalendar == null) {
                break missingId;
            }
            id = R.id.rvDays;
            WebelLoadingRecyclerView<Object> rvDays = ViewFinder.findChildViewById(view, id);
            if (rvDays == null) {
                break missingId;
            }
            // Casting the root to ConstraintLayout throws ClassCastException if the layout's root
            // is another view type.
            return new ComponentDayCarouselBinding((ConstraintLayout) view, txtMonth, openCalendar, rvDays);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
