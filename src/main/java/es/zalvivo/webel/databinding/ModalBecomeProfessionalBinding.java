/*
 * inflate turns the modal layout into views and hands the root to bind. bind requires both ids
 * below to be present and the root to be a ConstraintLayout, and otherwise throws before any
 * binding is created.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout modal_become_professional: the upper bar and the become-professional button.
 */
public final class ModalBecomeProfessionalBinding {

    /**
     * Private and reached through getRoot; bind sets it to the view it was given.
     */
    private final ConstraintLayout rootView;
    public final WebelUpperBar upperBar;
    public final WebelMainButton wbtnBecomeProfessional;

    private ModalBecomeProfessionalBinding(ConstraintLayout rootView, WebelUpperBar upperBar, WebelMainButton wbtnBecomeProfessional) {
        this.rootView = rootView;
        this.upperBar = upperBar;
        this.wbtnBecomeProfessional = wbtnBecomeProfessional;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ModalBecomeProfessionalBinding inflate(LayoutInflater inflater) {
        // Nothing is attached and no parent supplies layout params; the caller places the root
        // itself.
        return inflate(inflater, null, false);
    }

    public static ModalBecomeProfessionalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater returns the layout root that bind expects.
        View root = inflater.inflate(R.layout.modal_become_professional, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated modal_become_professional; throws naming the first id it lacks. */
    public static ModalBecomeProfessionalBinding bind(View view) {
        // Holds the id being searched, so the throw below names the failed lookup.
        int id;
        id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(view, id);
        // The button is looked up only after the upper bar is found, so when both are missing the
        // message names upperBar.
        if (upperBar != null) {
            id = R.id.wbtnBecomeProfessional;
            WebelMainButton wbtnBecomeProfessional = ViewFinder.findChildViewById(view, id);
            if (wbtnBecomeProfessional != null) {
                // The cast fails with ClassCastException if the root is not a ConstraintLayout.
                return new ModalBecomeProfessionalBinding((ConstraintLayout) view, upperBar, wbtnBecomeProfessional);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
