package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout activity_agenda_synchronization: the not-synchronized, synchronize and synchronized blocks and the linked account's email.
 */
public final class ActivityAgendaSynchronizationBinding {

    private final ConstraintLayout rootView;
    public final ConstraintLayout clNotSynchronize;
    public final ConstraintLayout clSynchronize;
    public final ConstraintLayout clSynchronized;
    public final TextView txtEmail;

    private ActivityAgendaSynchronizationBinding(ConstraintLayout rootView, ConstraintLayout clNotSynchronize, ConstraintLayout clSynchronize, ConstraintLayout clSynchronized, TextView txtEmail) {
        this.rootView = rootView;
        this.clNotSynchronize = clNotSynchronize;
        this.clSynchronize = clSynchronize;
        this.clSynchronized = clSynchronized;
        this.txtEmail = txtEmail;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAgendaSynchronizationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAgendaSynchronizationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_agenda_synchronization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated activity_agenda_synchronization; throws naming the first id it lacks. */
    public static ActivityAgendaSynchronizationBinding bind(View view) {
        int id;
        id = R.id.clNotSynchronize;
        ConstraintLayout clNotSynchronize = ViewFinder.findChildViewById(view, id);
        if (clNotSynchronize != null) {
            id = R.id.clSynchronize;
            ConstraintLayout clSynchronize = ViewFinder.findChildViewById(view, id);
            if (clSynchronize != null) {
                id = R.id.clSynchronized;
                ConstraintLayout clSynchronized = ViewFinder.findChildViewById(view, id);
                if (clSynchronized != null) {
                    id = R.id.txtEmail;
                    TextView txtEmail = ViewFinder.findChildViewById(view, id);
                    if (txtEmail != null) {
                        return new ActivityAgendaSynchronizationBinding((ConstraintLayout) view, clNotSynchronize, clSynchronize, clSynchronized, txtEmail);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
