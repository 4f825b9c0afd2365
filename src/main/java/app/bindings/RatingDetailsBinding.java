package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class RatingDetailsBinding {
    public final View rootView;
    private TextView label;

    public RatingDetailsBinding(View rootView) {
        this.rootView = rootView;
    }

    /**
     * The views looked up by a caller, in layout order, then the layout variant; a rating comment
     * card hands its title, then the text it shows as the label.
     */
    public RatingDetailsBinding(View rootView, Object... views) {
        this.rootView = rootView;
        if (views.length > 0 && views[0] instanceof TextView) label = (TextView) views[0];
    }

    public View getRoot() {
        return rootView;
    }

    public static RatingDetailsBinding bind(View view) {
        return new RatingDetailsBinding(view);
    }

    public TextView getLabel() {
        return label != null ? label : rootView.findViewById(R.id.label);
    }
}
