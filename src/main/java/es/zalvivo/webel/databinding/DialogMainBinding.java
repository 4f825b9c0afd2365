/*
 * Exposes the dialog_main layout, a LinearLayout root with an image, a title, a subtitle and one
 * Button, as typed fields. inflate creates the tree and passes its root to bind. bind walks the
 * four ids through nested null checks and builds the binding only in the innermost branch. Falling
 * out of any branch reaches the shared throw, which names whichever id was checked last.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout dialog_main.
 */
public final class DialogMainBinding {

    /**
     * Root of the layout as given to bind; getRoot hands it out.
     */
    private final LinearLayout rootView;
    /**
     * These four are set once by the private constructor, after non-null checks in bind.
     */
    public final ImageView ivImage;
    public final TextView txtTitle;
    public final TextView txtSubTitle;
    public final Button btnFirstAction;

    private DialogMainBinding(LinearLayout rootView, ImageView ivImage, TextView txtTitle, TextView txtSubTitle, Button btnFirstAction) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.txtTitle = txtTitle;
        this.txtSubTitle = txtSubTitle;
        this.btnFirstAction = btnFirstAction;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogMainBinding inflate(LayoutInflater inflater) {
        // Detached inflation: no parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static DialogMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root, not parent; the later addView
        // needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static DialogMainBinding bind(View rootView) {
        // Nested checks stand in for a labeled block: id is updated just before each lookup, so
        // the throw below reports the one that failed. Example: ivImage and txtTitle found,
        // txtSubTitle null; btnFirstAction is never searched and the message names txtSubTitle.
        int id = R.id.ivImage;
        ImageView ivImage = ViewFinder.findChildViewById(rootView, id);
        if (ivImage != null) {
            id = R.id.txtTitle;
            TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
            if (txtTitle != null) {
                id = R.id.txtSubTitle;
                TextView txtSubTitle = ViewFinder.findChildViewById(rootView, id);
                if (txtSubTitle != null) {
                    id = R.id.btnFirstAction;
                    Button btnFirstAction = ViewFinder.findChildViewById(rootView, id);
                    if (btnFirstAction != null) {
                        // Casts the root to LinearLayout; any other root type throws
                        // ClassCastException here.
                        return new DialogMainBinding((LinearLayout) rootView, ivImage, txtTitle, txtSubTitle, btnFirstAction);
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
