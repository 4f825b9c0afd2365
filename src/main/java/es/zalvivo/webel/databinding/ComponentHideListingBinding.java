/*
 * Gives typed access to the root of component_hide_listing and its wbtnHide button. Both inflate
 * overloads finish in bind, which also works on a root inflated elsewhere. bind returns the
 * binding when wbtnHide is found and otherwise throws with that id's resource name.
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

/** View binding of {@code component_hide_listing.xml}: wbtnHide. */
public final class ComponentHideListingBinding {

    /**
     * The root that bind was given, cast to ConstraintLayout; getRoot returns it so callers can
     * place the whole layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebelMainButton wbtnHide;

    private ComponentHideListingBinding(@NonNull ConstraintLayout rootView, @NonNull WebelMainButton wbtnHide) {
        this.rootView = rootView;
        this.wbtnHide = wbtnHide;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentHideListingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentHideListingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Not attached by the inflater, so root is always the layout's own root view, which bind
        // needs.
        View root = inflater.inflate(R.layout.component_hide_listing, parent, false);
        // Requires a non-null parent when true; a null parent makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentHideListingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.wbtnHide;
            WebelMainButton wbtnHide = ViewFinder.findChildViewById(rootView, id);
            if (wbtnHide == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is another view type.
            return new ComponentHideListingBinding((ConstraintLayout) rootView, wbtnHide);
        }
        // Reached only when wbtnHide was not found; the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
