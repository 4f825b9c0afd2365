/*
 * Holds the root and the single required child of the booking flow layout. inflate builds the view
 * tree and passes it to bind, which either wraps it or throws.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/** View binding of {@code activity_booking_flow.xml}: the container the flow's steps replace. */
public final class ActivityBookingFlowBinding {

    private final ConstraintLayout rootView;
    public final FrameLayout content;

    private ActivityBookingFlowBinding(ConstraintLayout rootView, FrameLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityBookingFlowBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached; the caller places the root.
        return bind(inflater.inflate(R.layout.activity_booking_flow, null, false));
    }

    /** Binds the views of an inflated activity_booking_flow; throws naming the id it lacks. */
    public static ActivityBookingFlowBinding bind(View view) {
        int id = R.id.content;
        FrameLayout content = ViewFinder.findChildViewById(view, id);
        if (content == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast throws ClassCastException if the view is not a ConstraintLayout.
        return new ActivityBookingFlowBinding((ConstraintLayout) view, content);
    }
}
