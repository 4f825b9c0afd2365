/*
 * Binds the root of component_offer_good_service and its txtText label. The inflate overloads
 * inflate the layout without attaching, add it to the parent if asked, and call bind. bind builds
 * the binding when txtText is found and otherwise throws with that id's name.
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

/** View binding of {@code component_offer_good_service.xml}: txtText. */
public final class ComponentOfferGoodServiceBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtText;

    private ComponentOfferGoodServiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtText) {
        this.rootView = rootView;
        this.txtText = txtText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentOfferGoodServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentOfferGoodServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout root itself; the parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.component_offer_good_service, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentOfferGoodServiceBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the throw below, with id still holding R.id.txtText.
        missingId: {
            id = R.id.txtText;
            TextView txtText = ViewFinder.findChildViewById(rootView, id);
            if (txtText == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if it is not a ConstraintLayout.
            return new ComponentOfferGoodServiceBinding((ConstraintLayout) rootView, txtText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
