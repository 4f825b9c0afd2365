/*
 * Gives typed access to the root of component_contact_us and its single WebelMainButton. Both
 * inflate overloads inflate without attaching, add the root to the parent when asked, and hand the
 * root to bind, which returns the binding or throws when wbtnContactUs is absent.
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

/** View binding of {@code component_contact_us.xml}: wbtnContactUs. */
public final class ComponentContactUsBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebelMainButton wbtnContactUs;

    private ComponentContactUsBinding(@NonNull ConstraintLayout rootView, @NonNull WebelMainButton wbtnContactUs) {
        this.rootView = rootView;
        this.wbtnContactUs = wbtnContactUs;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the parent only supplies layout params; the explicit
        // addView below does the attaching, so the view passed to bind is this layout's root.
        View root = inflater.inflate(R.layout.component_contact_us, parent, false);
        // When this is true, parent must be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentContactUsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to the shared throw below, with id
        // still naming the view that was not found.
        missingId: {
            id = R.id.wbtnContactUs;
            WebelMainButton wbtnContactUs = ViewFinder.findChildViewById(rootView, id);
            if (wbtnContactUs == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ComponentContactUsBinding((ConstraintLayout) rootView, wbtnContactUs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
