/*
 * Binds the item_day_carousel layout: a ConstraintLayout root, a LinearLayout and two text views.
 * inflate builds the tree and passes it to bind. bind first casts the root and stores it as
 * clParent, then looks up llParent, txtDay and txtNumDay in order. The first null breaks out of a
 * labeled block and its id is thrown by resource name.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/** View binding of {@code item_day_carousel.xml}. */
public final class ItemDayCarouselBinding {

    /**
     * Root passed to bind; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    /**
     * clParent is not looked up: bind sets it to the root itself, so clParent and getRoot() are
     * the same object.
     */
    public final ConstraintLayout clParent;
    public final LinearLayout llParent;
    public final TextView txtDay;
    public final TextView txtNumDay;

    private ItemDayCarouselBinding(ConstraintLayout rootView, ConstraintLayout clParent,
            LinearLayout llParent, TextView txtDay, TextView txtNumDay) {
        this.rootView = rootView;
        this.clParent = clParent;
        this.llParent = llParent;
        this.txtDay = txtDay;
        this.txtNumDay = txtNumDay;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemDayCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout root; a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_day_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated item_day_carousel; throws naming the first id it lacks. */
    public static ItemDayCarouselBinding bind(View view) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even if every id exists.
            ConstraintLayout clParent = (ConstraintLayout) view;
            // Example: llParent and txtDay found, txtNumDay null; the break leaves id on txtNumDay
            // and the message names it.
            id = R.id.llParent;
            LinearLayout llParent = ViewFinder.findChildViewById(view, id);
            if (llParent == null) {
                break missingId;
            }
            id = R.id.txtDay;
            TextView txtDay = ViewFinder.findChildViewById(view, id);
            if (txtDay == null) {
                break missingId;
            }
            id = R.id.txtNumDay;
            TextView txtNumDay = ViewFinder.findChildViewById(view, id);
            if (txtNumDay == null) {
                break missingId;
            }
            // The root is cast again here; clParent already holds the same reference.
            return new ItemDayCarouselBinding((ConstraintLayout) view, clParent, llParent, txtDay,
                    txtNumDay);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
