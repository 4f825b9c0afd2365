package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class OtherMessageBinding {
    public final View rootView;

    public OtherMessageBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public OtherMessageBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static OtherMessageBinding bind(View view) {
        return new OtherMessageBinding(view);
    }

    public ConstraintLayout getClItem() {
        return rootView.findViewById(R.id.clItem);
    }

    public TextView getTxtOtherMessage() {
        return rootView.findViewById(R.id.txtOtherMessage);
    }

    public TextView getTxtOtherMessageTime() {
        return rootView.findViewById(R.id.txtOtherMessageTime);
    }
}
