/*
 * Gives typed access to an inflated dialog_category_work_area_header layout: two ConstraintLayout
 * rows, a WebelCloseButton and two TextViews under a ConstraintLayout root. inflate builds the
 * tree detached, adds it to a parent on request and passes it to bind. bind looks the five views
 * up in a fixed order and throws a NullPointerException naming the first id not found.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCloseButton;
import views.ViewFinder;

/**
 * Binding of layout dialog_category_work_area_header: the category and address rows with their texts, and the close button.
 */
public final class DialogCategoryWorkAreaHeaderBinding {

    /**
     * Returned by getRoot. The cast in bind requires the layout root to be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * All five view fields are required: bind returns a binding only when every one of them was
     * found.
     */
    public final ConstraintLayout clAddress;
    public final ConstraintLayout clCategory;
    public final WebelCloseButton ivClose;
    public final TextView txtAddress;
    public final TextView txtCategory;

    private DialogCategoryWorkAreaHeaderBinding(ConstraintLayout rootView, ConstraintLayout clAddress, ConstraintLayout clCategory, WebelCloseButton ivClose, TextView txtAddress, TextView txtCategory) {
        this.rootView = rootView;
        this.clAddress = clAddress;
        this.clCategory = clCategory;
        this.ivClose = ivClose;
        this.txtAddress = txtAddress;
        this.txtCategory = txtCategory;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogCategoryWorkAreaHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent shapes the root's layout params during inflation. With attachToParent true it must be
     * non-null, because addView is then called on it.
     */
    public static DialogCategoryWorkAreaHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_category_work_area_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated dialog_category_work_area_header; throws naming the first id it lacks. */
    public static DialogCategoryWorkAreaHeaderBinding bind(View view) {
        // Five nested ifs do the job of a labeled block: whichever test fails first drops out to
        // the throw with id left on that view.
        int id;
        id = R.id.clAddress;
        ConstraintLayout clAddress = ViewFinder.findChildViewById(view, id);
        if (clAddress != null) {
            id = R.id.clCategory;
            ConstraintLayout clCategory = ViewFinder.findChildViewById(view, id);
            if (clCategory != null) {
                id = R.id.ivClose;
                WebelCloseButton ivClose = ViewFinder.findChildViewById(view, id);
                if (ivClose != null) {
                    id = R.id.txtAddress;
                    TextView txtAddress = ViewFinder.findChildViewById(view, id);
                    if (txtAddress != null) {
                        id = R.id.txtCategory;
                        TextView txtCategory = ViewFinder.findChildViewById(view, id);
                        // Innermost test, reached only after the four earlier views were found.
                        if (txtCategory != null) {
                            return new DialogCategoryWorkAreaHeaderBinding((ConstraintLayout) view, clAddress, clCategory, ivClose, txtAddress, txtCategory);
                        }
                    }
                }
            }
        }
        // Example: clAddress and clCategory are found and ivClose is absent, so id is left on
        // ivClose's id, the message names ivClose, and neither text view is looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
