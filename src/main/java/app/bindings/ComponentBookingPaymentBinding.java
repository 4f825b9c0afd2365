/*
 * Binds the payment card the same way as the other booking cards. inflate builds
 * R.layout.component_booking_payment and hands its root to bind, which requires the title, balance
 * and payment method texts and a VeilLayout root. The three lookups run in that order, so when
 * several views are missing, only the first is named in the thrown NullPointerException.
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

/** Binding of R.layout.component_booking_payment, the payment methods card of the booking viewer. */
public final class ComponentBookingPaymentBinding {
    public final VeilLayout rootView;
    public final TextView txtTitle;
    public final TextView txtBalance;
    public final TextView txtPaymentMethod;
    /**
     * Points at the same VeilLayout as rootView; the constructor assigns it instead of taking it
     * as a parameter.
     */
    public final VeilLayout veilLayout;

    public ComponentBookingPaymentBinding(VeilLayout rootView, TextView txtTitle, TextView txtBalance, TextView txtPaymentMethod) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.txtBalance = txtBalance;
        this.txtPaymentMethod = txtPaymentMethod;
        this.veilLayout = rootView;
    }

    public VeilLayout getRoot() {
        return rootView;
    }

    public static ComponentBookingPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_booking_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentBookingPaymentBinding bind(View rootView) {
        // id holds the id being looked up, so each failure message resolves the name of that id;
        // for example, a missing txtBalance reports its own resource name.
        int id;
        id = R.id.txtTitle;
        TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
        if (txtTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.txtBalance;
        TextView txtBalance = ViewFinder.findChildViewById(rootView, id);
        if (txtBalance == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.txtPaymentMethod;
        TextView txtPaymentMethod = ViewFinder.findChildViewById(rootView, id);
        if (txtPaymentMethod == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root cast comes after all lookups, so a wrong root type is reported only once every
        // child has been found.
        return new ComponentBookingPaymentBinding((VeilLayout) rootView, txtTitle, txtBalance, txtPaymentMethod);
    }
}
