/*
 * Binds the fragment_generic_filter layout, a NestedScrollView root holding one llForm
 * LinearLayout. inflate creates the tree and calls bind, which needs only the one lookup. If
 * llForm is found it is stored with the root; otherwise a NullPointerException names the llForm
 * id.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import es.zalvivo.webel.R;
import views.ViewFinder;

/** View binding of {@code fragment_generic_filter.xml}. */
public final class FragmentGenericFilterBinding {

    /**
     * The scroll view passed to bind, returned by getRoot.
     */
    private final NestedScrollView rootView;
    public final LinearLayout llForm;

    private FragmentGenericFilterBinding(NestedScrollView rootView, LinearLayout llForm) {
        this.rootView = rootView;
        this.llForm = llForm;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentGenericFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the layout root as the result; a true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_generic_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated fragment_generic_filter; throws naming the id it lacks. */
    public static FragmentGenericFilterBinding bind(View view) {
        // With a single view there is no chain, so the throw below, when reached, always names
        // llForm.
        int id = R.id.llForm;
        LinearLayout llForm = ViewFinder.findChildViewById(view, id);
        if (llForm != null) {
            // The root must be a NestedScrollView, or the cast throws ClassCastException.
            return new FragmentGenericFilterBinding((NestedScrollView) view, llForm);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
