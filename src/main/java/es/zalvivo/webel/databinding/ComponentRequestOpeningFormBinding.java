/*
 * Gives typed access to an inflated component_request_opening_form layout: two
 * WebelTextInputLayout views and a WebelMainButton under a ConstraintLayout root. The inflater
 * never attaches the tree; the optional addView step follows, then bind resolves the three views
 * in the order mail, municipality, button. The first view that is absent ends the search with a
 * NullPointerException carrying its resource name.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelTextInputLayout;
import views.ViewFinder;

/** View binding of {@code component_request_opening_form.xml}: wtilMail, wtilMunicipality, wbtnRequestOpening. */
public final class ComponentRequestOpeningFormBinding {

    /**
     * Kept only for getRoot. The cast in bind requires the layout's root to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebelTextInputLayout wtilMail;

    @NonNull
    public final WebelTextInputLayout wtilMunicipality;

    @NonNull
    public final WebelMainButton wbtnRequestOpening;

    private ComponentRequestOpeningFormBinding(@NonNull ConstraintLayout rootView, @NonNull WebelTextInputLayout wtilMail, @NonNull WebelTextInputLayout wtilMunicipality, @NonNull WebelMainButton wbtnRequestOpening) {
        this.rootView = rootView;
        this.wtilMail = wtilMail;
        this.wtilMunicipality = wtilMunicipality;
        this.wbtnRequestOpening = wbtnRequestOpening;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attaching, so the root gets no layout params from a
     * parent.
     */
    @NonNull
    public static ComponentRequestOpeningFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent lends layout params during inflation but is joined only through addView when
     * attachToParent is true, and then parent must be non-null.
     */
    @NonNull
    public static ComponentRequestOpeningFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_request_opening_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentRequestOpeningFormBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the throw after the block can name the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.wtilMail;
            WebelTextInputLayout wtilMail = ViewFinder.findChildViewById(rootView, id);
            if (wtilMail == null) {
                break missingId;
            }

            id = R.id.wtilMunicipality;
            WebelTextInputLayout wtilMunicipality = ViewFinder.findChildViewById(rootView, id);
            if (wtilMunicipality == null) {
                break missingId;
            }

            // Checked last: if both text inputs are present but the button is not, id holds the
            // button's id when the break runs.
            id = R.id.wbtnRequestOpening;
            WebelMainButton wbtnRequestOpening = ViewFinder.findChildViewById(rootView, id);
            if (wbtnRequestOpening == null) {
                break missingId;
            }

            return new ComponentRequestOpeningFormBinding((ConstraintLayout) rootView, wtilMail, wtilMunicipality, wbtnRequestOpening);
        }
        // Reached only through a break; a full match returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
