/*
 * Wraps the booking status banner, a LinearLayout root, with its three text views so callers use
 * fields instead of searching the view tree. inflate creates the layout and hands it to bind,
 * which finds each child by id and throws as soon as one is absent, so a returned binding always
 * holds all three views.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/** Binding of R.layout.component_booking_status, the status banner of the booking viewer. */
public final class ComponentBookingStatusBinding {
    public final LinearLayout rootView;
    public final TextView txtStatus;
    public final TextView txtAmount;
    public final TextView txtSeeBalance;

    public ComponentBookingStatusBinding(LinearLayout rootView, TextView txtStatus, TextView txtAmount, TextView txtSeeBalance) {
        this.rootView = rootView;
        this.txtStatus = txtStatus;
        this.txtAmount = txtAmount;
        this.txtSeeBalance = txtSeeBalance;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ComponentBookingStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is left to the flag below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.component_booking_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentBookingStatusBinding bind(View rootView) {
        int id;
        // The views are checked in the order txtStatus, txtAmount, txtSeeBalance. Only the first
        // missing one is reported, by its full resource name, for example
        // es.zalvivo.webel:id/txtStatus.
        id = R.id.txtStatus;
        TextView txtStatus = ViewFinder.findChildViewById(rootView, id);
        if (txtStatus == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.txtAmount;
        TextView txtAmount = ViewFinder.findChildViewById(rootView, id);
        if (txtAmount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.txtSeeBalance;
        TextView txtSeeBalance = ViewFinder.findChildViewById(rootView, id);
        if (txtSeeBalance == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the bound root is not a LinearLayout.
        return new ComponentBookingStatusBinding((LinearLayout) rootView, txtStatus, txtAmount, txtSeeBalance);
    }
}
