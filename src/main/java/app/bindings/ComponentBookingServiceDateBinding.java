/*
 * Binds the service date card. inflate builds R.layout.component_booking_service_date and passes
 * its root to bind, which requires the category image, title text and service date text, in that
 * order, and a VeilLayout root. Each missing child throws NullPointerException with that id's
 * resource name. A root of another type throws ClassCastException once the lookups succeed.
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

/** Binding of R.layout.component_booking_service_date, the service date card of the booking viewer. */
public final class ComponentBookingServiceDateBinding {
    public final VeilLayout rootView;
    public final ImageView ivCategory;
    public final TextView titleText;
    public final TextView txtServiceDate;
    /**
     * Same object as rootView, kept under a second name.
     */
    public final VeilLayout veilLayout;

    public ComponentBookingServiceDateBinding(VeilLayout rootView, ImageView ivCategory, TextView titleText, TextView txtServiceDate) {
        this.rootView = rootView;
        this.ivCategory = ivCategory;
        this.titleText = titleText;
        this.txtServiceDate = txtServiceDate;
        this.veilLayout = rootView;
    }

    public VeilLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is false, parent may be null and the card is returned detached for the
     * caller to add.
     */
    public static ComponentBookingServiceDateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_booking_service_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind can also be called directly on a view the caller already holds; the same required-view
     * checks apply.
     */
    public static ComponentBookingServiceDateBinding bind(View rootView) {
        int id;
        id = R.id.ivCategory;
        ImageView ivCategory = ViewFinder.findChildViewById(rootView, id);
        if (ivCategory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.titleText;
        TextView titleText = ViewFinder.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.txtServiceDate;
        TextView txtServiceDate = ViewFinder.findChildViewById(rootView, id);
        if (txtServiceDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ComponentBookingServiceDateBinding((VeilLayout) rootView, ivCategory, titleText, txtServiceDate);
    }
}
