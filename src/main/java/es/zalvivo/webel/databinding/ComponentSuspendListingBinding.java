/*
 * Gives typed access to an inflated component_suspend_listing layout: a ConstraintLayout root and
 * one WebelMainButton. Both inflate methods produce the tree, attach it only on request and pass
 * it to bind. bind returns the binding when the button is found and otherwise throws a
 * NullPointerException naming its id.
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
import views.ViewFinder;

/** View binding of {@code component_suspend_listing.xml}: wbtnRequest. */
public final class ComponentSuspendListingBinding {

    /**
     * Returned by getRoot. The cast in bind means the layout root must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebelMainButton wbtnRequest;

    private ComponentSuspendListingBinding(@NonNull ConstraintLayout rootView, @NonNull WebelMainButton wbtnRequest) {
        this.rootView = rootView;
        this.wbtnRequest = wbtnRequest;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentSuspendListingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true calls addView on parent, so parent must then be non-null. With false,
     * the parent only shapes the root's layout params.
     */
    @NonNull
    public static ComponentSuspendListingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_suspend_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentSuspendListingBinding bind(@NonNull View rootView) {
        // With a single required view, id can only name wbtnRequest when the throw is reached.
        int id;
        missingId: {
            id = R.id.wbtnRequest;
            WebelMainButton wbtnRequest = ViewFinder.findChildViewById(rootView, id);
            if (wbtnRequest == null) {
                break missingId;
            }

            return new ComponentSuspendListingBinding((ConstraintLayout) rootView, wbtnRequest);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
