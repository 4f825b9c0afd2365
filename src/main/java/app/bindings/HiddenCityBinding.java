package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class HiddenCityBinding {
    public final View rootView;

    public HiddenCityBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public HiddenCityBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static HiddenCityBinding bind(View view) {
        return new HiddenCityBinding(view);
    }

    public ImageView getIvBack() {
        return rootView.findViewById(R.id.ivBack);
    }

    public TextView getTxtText() {
        return rootView.findViewById(R.id.txtText);
    }

    public WebelMainButton getWbtnUnderstood() {
        return rootView.findViewById(R.id.wbtnUnderstood);
    }
}
