/*
 * Binds the paid date card. inflate builds R.layout.component_booking_paid_date and passes its
 * root to bind, which finds the title and paid date texts and wraps them with the root. bind fails
 * fast: a missing child throws NullPointerException naming the missing resource id, and a root
 * that is not a VeilLayout throws ClassCastException.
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

/** Binding of R.layout.component_booking_paid_date, the paid date card of the booking viewer. */
public final class ComponentBookingPaidDateBinding {
    public final VeilLayout rootView;
    public final TextView txtTitle;
    public final TextView txtPaidDate;
    /**
     * Another name for rootView, set to the same object by the constructor.
     */
    public final VeilLayout veilLayout;

    public ComponentBookingPaidDateBinding(VeilLayout rootView, TextView txtTitle, TextView txtPaidDate) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.txtPaidDate = txtPaidDate;
        this.veilLayout = rootView;
    }

    public VeilLayout getRoot() {
        return rootView;
    }

    public static ComponentBookingPaidDateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the inflated layout. It is added to parent only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.component_booking_paid_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentBookingPaidDateBinding bind(View rootView) {
        int id;
        id = R.id.txtTitle;
        TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
        if (txtTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.txtPaidDate;
        TextView txtPaidDate = ViewFinder.findChildViewById(rootView, id);
        if (txtPaidDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ComponentBookingPaidDateBinding((VeilLayout) rootView, txtTitle, txtPaidDate);
    }
}
