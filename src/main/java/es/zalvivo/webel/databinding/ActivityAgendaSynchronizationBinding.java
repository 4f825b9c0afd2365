/*
 * Holds typed references to the views of the agenda synchronization layout, so they are looked up
 * once. inflate creates the view tree and hands its root to bind, which looks up every required
 * child and either builds the binding or throws. getRoot then returns that root.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout activity_agenda_synchronization: the not-synchronized, synchronize and synchronized blocks and the linked account's email.
 */
public final class ActivityAgendaSynchronizationBinding {

    /**
     * The view given to bind, cast to ConstraintLayout, is private and exposed only through
     * getRoot. Every public field below is non-null, because bind returns only after checking each
     * one.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout clNotSynchronize;
    public final ConstraintLayout clSynchronize;
    public final ConstraintLayout clSynchronized;
    public final ImageView ivBack;
    public final ImageView ivHelp;
    public final TextView txtDelete;
    public final TextView txtEmail;
    public final TextView txtHelp;

    private ActivityAgendaSynchronizationBinding(ConstraintLayout rootView, ConstraintLayout clNotSynchronize, ConstraintLayout clSynchronize, ConstraintLayout clSynchronized, ImageView ivBack, ImageView ivHelp, TextView txtDelete, TextView txtEmail, TextView txtHelp) {
        this.rootView = rootView;
        this.clNotSynchronize = clNotSynchronize;
        this.clSynchronize = clSynchronize;
        this.clSynchronized = clSynchronized;
        this.ivBack = ivBack;
        this.ivHelp = ivHelp;
        this.txtDelete = txtDelete;
        this.txtEmail = txtEmail;
        this.txtHelp = txtHelp;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAgendaSynchronizationBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root is left detached and its own XML layout parameters
        // have no parent to resolve against.
        return inflate(inflater, null, false);
    }

    public static ActivityAgendaSynchronizationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout parameters, then adds the
        // view itself. The parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_agenda_synchronization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated activity_agenda_synchronization; throws naming the first id it lacks. */
    public static ActivityAgendaSynchronizationBinding bind(View view) {
        // id always holds the last id looked up, and that is the id the error message reports.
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
                        // These four are all looked up before one combined check, so id ends on
                        // txtHelp. If ivBack is missing and the rest exist, the exception still
                        // names txtHelp.
                        id = R.id.ivBack;
                        ImageView ivBack = ViewFinder.findChildViewById(view, id);
                        id = R.id.ivHelp;
                        ImageView ivHelp = ViewFinder.findChildViewById(view, id);
                        id = R.id.txtDelete;
                        TextView txtDelete = ViewFinder.findChildViewById(view, id);
                        id = R.id.txtHelp;
                        TextView txtHelp = ViewFinder.findChildViewById(view, id);
                        if (ivBack != null && ivHelp != null && txtDelete != null && txtHelp != null) {
                            // The cast throws ClassCastException if the given view is not a
                            // ConstraintLayout, even when every child was found.
                            return new ActivityAgendaSynchronizationBinding((ConstraintLayout) view, clNotSynchronize, clSynchronize, clSynchronized, ivBack, ivHelp, txtDelete, txtEmail, txtHelp);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
