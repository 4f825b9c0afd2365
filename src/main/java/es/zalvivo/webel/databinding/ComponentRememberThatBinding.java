/*
 * Gives typed access to an inflated component_remember_that layout: its ConstraintLayout root and
 * two TextViews. Both inflate methods build the view tree without attaching it, add it to a parent
 * only on request, then pass it to bind. bind looks each view up by id and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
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

/** View binding of {@code component_remember_that.xml}: txtRemember, txtMoreInfo. */
public final class ComponentRememberThatBinding {

    /**
     * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a root of any
     * other type fails with ClassCastException before this field is set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtRemember;

    @NonNull
    public final TextView txtMoreInfo;

    private ComponentRememberThatBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtRemember, @NonNull TextView txtMoreInfo) {
        this.rootView = rootView;
        this.txtRemember = txtRemember;
        this.txtMoreInfo = txtMoreInfo;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentRememberThatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only shapes the root's layout params during inflation. Attaching
     * happens afterwards through addView, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ComponentRememberThatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_remember_that, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentRememberThatBinding bind(@NonNull View rootView) {
        // Set before each lookup, so whichever lookup stops the search leaves it on the id that
        // was not found.
        int id;
        missingId: {
            id = R.id.txtRemember;
            TextView txtRemember = ViewFinder.findChildViewById(rootView, id);
            if (txtRemember == null) {
                break missingId;
            }

            id = R.id.txtMoreInfo;
            TextView txtMoreInfo = ViewFinder.findChildViewById(rootView, id);
            if (txtMoreInfo == null) {
                break missingId;
            }

            return new ComponentRememberThatBinding((ConstraintLayout) rootView, txtRemember, txtMoreInfo);
        }
        // Example: txtRemember is found and txtMoreInfo is not, so id is left on txtMoreInfo's id
        // and getResourceName turns it into the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
