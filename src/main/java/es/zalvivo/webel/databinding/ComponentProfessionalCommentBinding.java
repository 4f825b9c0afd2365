/*
 * Gives typed access to component_professional_comment: its root, the txtTitle label and the txt1
 * text. inflate inflates the layout detached, attaches it when asked, and delegates to bind. bind
 * looks up txtTitle and then txt1, and returns a binding only when both are found. Otherwise it
 * throws naming the first missing id.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import views.ViewFinder;

/** View binding of {@code component_professional_comment.xml}: txtTitle, txt1. */
public final class ComponentProfessionalCommentBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txt1;

    private ComponentProfessionalCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtTitle, @NonNull TextView txt1) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.txt1 = txt1;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentProfessionalCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentProfessionalCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the result the layout root, which bind requires.
        View root = inflater.inflate(R.layout.component_professional_comment, parent, false);
        // When true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentProfessionalCommentBinding bind(@NonNull View rootView) {
        int id;
        // Each break carries the current id to the throw; e.g. with txtTitle present and txt1
        // absent, id is R.id.txt1 and the message names txt1.
        missingId: {
            id = R.id.txtTitle;
            TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txt1;
            TextView txt1 = ViewFinder.findChildViewById(rootView, id);
            if (txt1 == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even though both
            // children were found.
            return new ComponentProfessionalCommentBinding((ConstraintLayout) rootView, txtTitle, txt1);
        }
        // getResourceName converts the int id into the resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
