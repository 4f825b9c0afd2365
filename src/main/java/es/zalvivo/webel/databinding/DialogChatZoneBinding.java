/*
 * Wraps the dialog_chat_zone layout: its ConstraintLayout root, a clMyLocation container, a
 * WebelCloseButton and the serviceMapFragment FrameLayout. inflate builds the view tree and hands
 * it to bind, which finds the three views by id in order inside a labeled block. A null lookup
 * breaks out of the block, and the id it left behind is thrown by resource name.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCloseButton;
import views.ViewFinder;

/** View binding of R.layout.dialog_chat_zone. */
public final class DialogChatZoneBinding {

    /**
     * Kept only for getRoot; it is the view passed to bind.
     */
    private final ConstraintLayout rootView;
    /**
     * Each of the three views is non-null, since the private constructor is reached only after all
     * lookups succeed.
     */
    public final ConstraintLayout clMyLocation;
    public final WebelCloseButton ivClose;
    public final FrameLayout serviceMapFragment;

    private DialogChatZoneBinding(ConstraintLayout rootView, ConstraintLayout clMyLocation, WebelCloseButton ivClose,
            FrameLayout serviceMapFragment) {
        this.rootView = rootView;
        this.clMyLocation = clMyLocation;
        this.ivClose = ivClose;
        this.serviceMapFragment = serviceMapFragment;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload here; with attachToParent true, parent must be non-null because
     * addView is called on it.
     */
    public static DialogChatZoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's root; parent, if any, only gives it layout
        // params.
        View root = inflater.inflate(R.layout.dialog_chat_zone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first id of the layout that is missing. */
    public static DialogChatZoneBinding bind(View rootView) {
        int id;
        // Every null check breaks out of this block with id still on the failing view. Example:
        // clMyLocation found, ivClose null, so the message names ivClose and serviceMapFragment is
        // never looked up.
        missingId: {
            id = R.id.clMyLocation;
            ConstraintLayout clMyLocation = ViewFinder.findChildViewById(rootView, id);
            if (clMyLocation == null) break missingId;
            id = R.id.ivClose;
            WebelCloseButton ivClose = ViewFinder.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.serviceMapFragment;
            FrameLayout serviceMapFragment = ViewFinder.findChildViewById(rootView, id);
            if (serviceMapFragment == null) break missingId;
            return new DialogChatZoneBinding((ConstraintLayout) rootView, clMyLocation, ivClose, serviceMapFragment);
        }
        // Reached only after a break; getResourceName turns the int id into its readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
