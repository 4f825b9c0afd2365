/*
 * Builds a typed holder for an inflated item_category_icon layout: its ConstraintLayout root plus
 * the four child views that rows use. inflate always inflates detached, attaches to the parent
 * only on request, then delegates to bind. bind looks each id up in a fixed order and stops at the
 * first one that is not found, so a binding only ever exists with every view present.
 */
package of;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/** View binding of {@code item_category_icon.xml}. */
public final class CategoryIconBinding {

    /**
     * Kept private and exposed through getRoot; bind fills it with the view it was given.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout clItem;
    public final ImageView ivIcon;
    public final LinearLayout llItem;
    public final TextView txtCategory;

    private CategoryIconBinding(ConstraintLayout rootView, ConstraintLayout clItem, ImageView ivIcon,
            LinearLayout llItem, TextView txtCategory) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.ivIcon = ivIcon;
        this.llItem = llItem;
        this.txtCategory = txtCategory;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CategoryIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // bind needs for its ConstraintLayout cast; attachToParent true also requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_category_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated item_category_icon; throws naming the id it lacks. */
    public static CategoryIconBinding bind(View view) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Each break leaves this labeled block, skipping the return and falling to the throw
        // below.
        missingId: {
            id = R.id.clItem;
            ConstraintLayout clItem = ViewFinder.findChildViewById(view, id);
            if (clItem == null) break missingId;
            id = R.id.ivIcon;
            ImageView ivIcon = ViewFinder.findChildViewById(view, id);
            if (ivIcon == null) break missingId;
            id = R.id.llItem;
            LinearLayout llItem = ViewFinder.findChildViewById(view, id);
            if (llItem == null) break missingId;
            id = R.id.txtCategory;
            TextView txtCategory = ViewFinder.findChildViewById(view, id);
            if (txtCategory == null) break missingId;
            // The view passed in must itself be the ConstraintLayout root, or this cast throws.
            return new CategoryIconBinding((ConstraintLayout) view, clItem, ivIcon, llItem, txtCategory);
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // exact id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
