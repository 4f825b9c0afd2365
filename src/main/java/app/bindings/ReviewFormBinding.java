package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ReviewFormBinding {
    public final View rootView;

    public ReviewFormBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ReviewFormBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ReviewFormBinding bind(View view) {
        return new ReviewFormBinding(view);
    }

    public android.widget.ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }

    public android.widget.TextView getTxtSubtitle() {
        return rootView.findViewById(R.id.txtSubtitle);
    }

    public com.google.android.material.textfield.TextInputEditText getTiedDescription() {
        return rootView.findViewById(R.id.tiedDescription);
    }

    public com.google.android.material.textfield.TextInputLayout getTilDescription() {
        return rootView.findViewById(R.id.tilDescription);
    }
}
