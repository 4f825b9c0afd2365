/*
 * Binds the title, the find-professionals text and the two WebelMainButton actions of
 * component_lead_available_professionals into one object. Callers get it either from inflate or
 * from bind on an existing root. inflate inflates the layout detached, adds it to a parent when
 * asked, and then calls bind. bind looks up txtTitle, txtFindProfessionals,
 * wbtnAvailableProfessionals and wbtnCancel in that order and throws at the first one missing. A
 * binding it returns therefore has all four fields set.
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
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/** View binding of {@code component_lead_available_professionals.xml}: txtTitle, txtFindProfessionals, wbtnAvailableProfessionals, wbtnCancel. */
public final class ComponentLeadAvailableProfessionalsBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtFindProfessionals;

    @NonNull
    public final WebelMainButton wbtnAvailableProfessionals;

    @NonNull
    public final WebelMainButton wbtnCancel;

    /**
     * Private, so the only way to obtain an instance is through bind, which checks every view for
     * null first.
     */
    private ComponentLeadAvailableProfessionalsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtTitle, @NonNull TextView txtFindProfessionals, @NonNull WebelMainButton wbtnAvailableProfessionals, @NonNull WebelMainButton wbtnCancel) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.txtFindProfessionals = txtFindProfessionals;
        this.wbtnAvailableProfessionals = wbtnAvailableProfessionals;
        this.wbtnCancel = wbtnCancel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with no parent and no attaching.
     */
    @NonNull
    public static ComponentLeadAvailableProfessionalsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentLeadAvailableProfessionalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout root; the parent, if any, only
        // contributes layout params.
        View root = inflater.inflate(R.layout.component_lead_available_professionals, parent, false);
        // When true, parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentLeadAvailableProfessionalsBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup; e.g. if the first three views exist and wbtnCancel
        // does not, the break leaves id at R.id.wbtnCancel and the exception names it.
        int id;
        missingId: {
            id = R.id.txtTitle;
            TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtFindProfessionals;
            TextView txtFindProfessionals = ViewFinder.findChildViewById(rootView, id);
            if (txtFindProfessionals == null) {
                break missingId;
            }

            id = R.id.wbtnAvailableProfessionals;
            WebelMainButton wbtnAvailableProfessionals = ViewFinder.findChildViewById(rootView, id);
            if (wbtnAvailableProfessionals == null) {
                break missingId;
            }

            id = R.id.wbtnCancel;
            WebelMainButton wbtnCancel = ViewFinder.findChildViewById(rootView, id);
            if (wbtnCancel == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a root of another type throws ClassCastException
            // here, after all lookups succeeded.
            return new ComponentLeadAvailableProfessionalsBinding((ConstraintLayout) rootView, txtTitle, txtFindProfessionals, wbtnAvailableProfessionals, wbtnCancel);
        }
        // getResourceName converts the numeric id into the resource name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
