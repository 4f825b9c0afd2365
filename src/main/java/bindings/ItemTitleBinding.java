/*
 * Binds the icon, child container and title of an item_title row whose root is itself the
 * ConstraintLayout item, either through inflate or by calling bind on an inflated root.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/** View binding of {@code item_title.xml}. */
public final class ItemTitleBinding {

    private final ConstraintLayout rootView;
    /**
     * The same object as rootView; bind assigns both from the view it is given.
     */
    public final ConstraintLayout clItem;
    public final ImageView icon;
    public final LinearLayout llChild;
    public final TextView txtTitle;

    private ItemTitleBinding(ConstraintLayout rootView, ConstraintLayout clItem, ImageView icon,
            LinearLayout llChild, TextView txtTitle) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.icon = icon;
        this.llChild = llChild;
        this.txtTitle = txtTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null; the root is inflated without attaching,
     * so the parent only provides layout parameters.
     */
    public static ItemTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated item_title; throws naming the first id it lacks. */
    public static ItemTitleBinding bind(View view) {
        // Cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException at once rather than reporting a missing id.
        ConstraintLayout clItem = (ConstraintLayout) view;
        int id = R.id.icon;
        ImageView icon = ViewFinder.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.llChild;
            LinearLayout llChild = ViewFinder.findChildViewById(view, id);
            if (llChild != null) {
                id = R.id.txtTitle;
                TextView txtTitle = ViewFinder.findChildViewById(view, id);
                if (txtTitle != null) {
                    return new ItemTitleBinding((ConstraintLayout) view, clItem, icon, llChild, txtTitle);
                }
            }
        }
        // id still holds the lookup that returned null, such as R.id.llChild when icon was found
        // but llChild was not.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
