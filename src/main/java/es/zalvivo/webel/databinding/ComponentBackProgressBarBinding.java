/*
 * Wraps the views of the component_back_progress_bar layout in one object, so callers reach the
 * back button, close icon, progress bar and save-and-exit text through fields instead of repeated
 * lookups. Callers either use an inflate overload, which always ends in bind, or call bind on a
 * root they already inflated. bind looks up the four children in a fixed order. It builds the
 * binding only when all four are present and otherwise throws.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelProgressBar;
import views.ViewFinder;

/**
 * Binding of layout component_back_progress_bar: the back button, the close icon, the save-and-exit text and the creation progress bar.
 */
public final class ComponentBackProgressBarBinding {

    private final ConstraintLayout rootView;
    public final WebelBackButton ivBack;
    public final ImageView ivClose;
    public final WebelProgressBar progressBar;
    public final TextView txtSaveExit;

    private ComponentBackProgressBarBinding(ConstraintLayout rootView, WebelBackButton ivBack, ImageView ivClose, WebelProgressBar progressBar, TextView txtSaveExit) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.progressBar = progressBar;
        this.txtSaveExit = txtSaveExit;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static ComponentBackProgressBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentBackProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand below, so bind
        // gets the layout root itself rather than the parent that inflate returns when it
        // attaches.
        View root = inflater.inflate(R.layout.component_back_progress_bar, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with a null parent this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated component_back_progress_bar; throws naming the first id it lacks. */
    public static ComponentBackProgressBarBinding bind(View view) {
        // id always holds the id of the latest lookup, so when a lookup returns null the nesting
        // falls through with that id; e.g. if ivBack and ivClose are found but progressBar is not,
        // id is R.id.progressBar when control reaches the throw.
        int id;
        id = R.id.ivBack;
        WebelBackButton ivBack = ViewFinder.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.ivClose;
            ImageView ivClose = ViewFinder.findChildViewById(view, id);
            if (ivClose != null) {
                id = R.id.progressBar;
                WebelProgressBar progressBar = ViewFinder.findChildViewById(view, id);
                if (progressBar != null) {
                    id = R.id.txtSaveExit;
                    TextView txtSaveExit = ViewFinder.findChildViewById(view, id);
                    if (txtSaveExit != null) {
                        // The root is cast to ConstraintLayout, so a root of another type throws
                        // ClassCastException even after all four children were found.
                        return new ComponentBackProgressBarBinding((ConstraintLayout) view, ivBack, ivClose, progressBar, txtSaveExit);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
