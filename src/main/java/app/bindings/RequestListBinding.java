package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class RequestListBinding {
    public final View rootView;

    public RequestListBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public RequestListBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static RequestListBinding bind(View view) {
        return new RequestListBinding(view);
    }

    public WebelLoadingRecyclerView getLoadingRecyclerView() {
        return rootView.findViewById(R.id.loadingRecyclerView);
    }
}
