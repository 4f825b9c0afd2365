package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

    public VeilLayout getVeilLayout() {
        return rootView.findViewById(R.id.veilLayout);
    }
}
