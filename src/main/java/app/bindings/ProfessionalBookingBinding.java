package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ProfessionalBookingBinding {
    public final View rootView;

    public ProfessionalBookingBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The professional card (component_booking_professional): its views, then its root, the veil. */
    public ProfessionalBookingBinding(ImageView ivArrow, ImageView ivProfessional, TextView txtProfessionalName,
            VeilLayout rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ProfessionalBookingBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ProfessionalBookingBinding bind(View view) {
        return new ProfessionalBookingBinding(view);
    }

    /** The professional card's root is its veil; other layouts name theirs veilLayout. */
    public VeilLayout getVeilLayout() {
        if (rootView instanceof VeilLayout) {
            return (VeilLayout) rootView;
        }
        return rootView.findViewById(R.id.veilLayout);
    }

    public TextView getProfessionalName() {
        return rootView.findViewById(R.id.txtProfessionalName);
    }

    public ImageView getIvProfessional() {
        return rootView.findViewById(R.id.ivProfessional);
    }

    public ImageView getIvArrow() {
        return rootView.findViewById(R.id.ivArrow);
    }
}
