/*
 * Gives typed access to an inflated dialog_address layout: a close ImageView and a RecyclerView of
 * addresses under a ConstraintLayout root. inflate builds the tree detached, adds it to a parent
 * on request and calls bind. bind returns the binding only when both views are found and otherwise
 * throws a NullPointerException naming the missing id.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout dialog_address: the address list and its close button.
 */
public final class DialogAddressBinding {

    private final ConstraintLayout rootView;
    public final ImageView ivClose;
    public final RecyclerView rvAddresses;

    private DialogAddressBinding(ConstraintLayout rootView, ImageView ivClose, RecyclerView rvAddresses) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvAddresses = rvAddresses;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView runs only when attachToParent is true, and then parent must not be null.
     */
    public static DialogAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated dialog_address; throws naming the first id it lacks. */
    public static DialogAddressBinding bind(View view) {
        // Nested ifs do the job of a labeled block: any null falls out to the throw with id still
        // on the view that failed.
        int id;
        id = R.id.ivClose;
        ImageView ivClose = ViewFinder.findChildViewById(view, id);
        if (ivClose != null) {
            id = R.id.rvAddresses;
            RecyclerView rvAddresses = ViewFinder.findChildViewById(view, id);
            if (rvAddresses != null) {
                return new DialogAddressBinding((ConstraintLayout) view, ivClose, rvAddresses);
            }
        }
        // Example: if ivClose is absent, the RecyclerView is never looked up and the message names
        // ivClose.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
