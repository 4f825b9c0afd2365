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
public final class HowItWorksBinding {
    public final View rootView;

    public HowItWorksBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public HowItWorksBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static HowItWorksBinding bind(View view) {
        return new HowItWorksBinding(view);
    }

    public static HowItWorksBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.how_it_works, parent, false);
        parent.addView(root);
        return new HowItWorksBinding(root);
    }

    public TextView getTitle() {
        return rootView.findViewById(R.id.title);
    }

    public TextView getDescription() {
        return rootView.findViewById(R.id.description);
    }
}
