/*
 * Binds the rating label and the VeilLayout of component_rating_details_service. The inflate
 * overloads inflate the layout without attaching, add it to a parent on request, and call bind.
 * bind looks up txtRate and then veilView and returns the binding only when both exist. Otherwise
 * it throws naming the first id it lacks.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.skydoves.androidveil.VeilLayout;
import es.zalvivo.webel.R;
import views.ViewFinder;

/** View binding of {@code component_rating_details_service.xml}: txtRate, veilView. */
public final class ComponentRatingDetailsServiceBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtRate;

    @NonNull
    public final VeilLayout veilView;

    private ComponentRatingDetailsServiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtRate, @NonNull VeilLayout veilView) {
        this.rootView = rootView;
        this.txtRate = txtRate;
        this.veilView = veilView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentRatingDetailsServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentRatingDetailsServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach, so the returned view is the layout root that bind expects;
        // the parent only lends layout params.
        View root = inflater.inflate(R.layout.component_rating_details_service, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentRatingDetailsServiceBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with id naming it; e.g. if txtRate is found and veilView is
        // not, id is R.id.veilView when the exception is built.
        missingId: {
            id = R.id.txtRate;
            TextView txtRate = ViewFinder.findChildViewById(rootView, id);
            if (txtRate == null) {
                break missingId;
            }

            id = R.id.veilView;
            VeilLayout veilView = ViewFinder.findChildViewById(rootView, id);
            if (veilView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ComponentRatingDetailsServiceBinding((ConstraintLayout) rootView, txtRate, veilView);
        }
        // getResourceName turns the int id into the resource name printed in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
