/*
 * Turns the dialog_change_to_professional_request layout into a typed holder of its root and five
 * child views. Callers either inflate the layout or pass an already inflated root to bind; both
 * inflate overloads end in bind. bind looks each view up by id in a fixed order and builds the
 * holder only when every lookup succeeds. The first null lookup stops the chain and is reported by
 * its resource name in a NullPointerException. A root that is not a ConstraintLayout fails the
 * cast when the holder is built.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/**
 * Binding of layout dialog_change_to_professional_request.
 */
public final class DialogChangeToProfessionalRequestBinding {

    /**
     * The view handed to bind, returned by getRoot; it is never looked up by id itself.
     */
    private final ConstraintLayout rootView;
    /**
     * Set only by the private constructor, which bind calls after every lookup returned non-null,
     * so none of these public views is null.
     */
    public final ImageView ivClose;
    public final ImageView ivImage;
    public final TextView txtSubtitle;
    public final TextView txtTitle;
    public final WebelMainButton wbtn;

    private DialogChangeToProfessionalRequestBinding(ConstraintLayout rootView, ImageView ivClose, ImageView ivImage, TextView txtSubtitle, TextView txtTitle, WebelMainButton wbtn) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivImage = ivImage;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
        this.wbtn = wbtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogChangeToProfessionalRequestBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root comes back detached and without layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    public static DialogChangeToProfessionalRequestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so inflate returns the layout's own root rather than parent;
        // a given parent only supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.dialog_change_to_professional_request, parent, false);
        // A true flag needs a non-null parent, since addView is called on it; the root is attached
        // before bind runs, so a bind failure still leaves it in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static DialogChangeToProfessionalRequestBinding bind(View rootView) {
        // id is set before each lookup and left alone on failure, so after the chain it names the
        // missing view. Example: ivClose and ivImage found, txtSubtitle null; id still holds
        // txtSubtitle's id and the message names txtSubtitle.
        int id = R.id.ivClose;
        ImageView ivClose = ViewFinder.findChildViewById(rootView, id);
        if (ivClose != null) {
            id = R.id.ivImage;
            ImageView ivImage = ViewFinder.findChildViewById(rootView, id);
            if (ivImage != null) {
                id = R.id.txtSubtitle;
                TextView txtSubtitle = ViewFinder.findChildViewById(rootView, id);
                if (txtSubtitle != null) {
                    id = R.id.txtTitle;
                    TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
                    if (txtTitle != null) {
                        id = R.id.wbtn;
                        WebelMainButton wbtn = ViewFinder.findChildViewById(rootView, id);
                        if (wbtn != null) {
                            // The cast throws ClassCastException if the root is not a
                            // ConstraintLayout, even after all five lookups passed.
                            return new DialogChangeToProfessionalRequestBinding((ConstraintLayout) rootView, ivClose, ivImage, txtSubtitle, txtTitle, wbtn);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the id's resource name, not its int value,
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
