package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class AdditionalCommentsBinding {
    public final View rootView;

    public AdditionalCommentsBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public AdditionalCommentsBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static AdditionalCommentsBinding bind(View view) {
        return new AdditionalCommentsBinding(view);
    }

    public static AdditionalCommentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.additional_comments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AdditionalCommentsBinding(root);
    }

    public EditText getEtAdditionalComments() {
        return rootView.findViewById(R.id.etAdditionalComments);
    }

    public TextView getTxtError() {
        return rootView.findViewById(R.id.txtError);
    }

    public TextView getTxtSubtitle() {
        return rootView.findViewById(R.id.txtSubtitle);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }
}
