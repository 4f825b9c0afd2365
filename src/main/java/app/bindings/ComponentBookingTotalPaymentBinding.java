/*
 * Wraps the total payment card, whose root is a VeilLayout, with its title and total text views.
 * inflate creates the layout and passes it to bind, which requires both children and throws an
 * exception naming the first one it cannot find.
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

/** Binding of R.layout.component_booking_total_payment, the total payment card of the booking viewer. */
public final class ComponentBookingTotalPaymentBinding {
    public final VeilLayout rootView;
    public final TextView txtTitle;
    public final TextView txtTotal;
    /**
     * This is not a separate child: the constructor sets it to the same object as rootView, so
     * either field reaches the veil.
     */
    public final VeilLayout veilLayout;

    public ComponentBookingTotalPaymentBinding(VeilLayout rootView, TextView txtTitle, TextView txtTotal) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.txtTotal = txtTotal;
        this.veilLayout = rootView;
    }

    public VeilLayout getRoot() {
        return rootView;
    }

    public static ComponentBookingTotalPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given. A true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.component_booking_total_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentBookingTotalPaymentBinding bind(View rootView) {
        int id;
        id = R.id.txtTitle;
        TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
        if (txtTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.txtTotal;
        TextView txtTotal = ViewFinder.findChildViewById(rootView, id);
        if (txtTotal == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // If the root is of any class other than VeilLayout, this cast throws.
        return new ComponentBookingTotalPaymentBinding((VeilLayout) rootView, txtTitle, txtTotal);
    }
}
