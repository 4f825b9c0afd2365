/*
 * Binds the three views of a flag and dial selector layout by ID under a view that is already
 * inflated, and holds them as public fields. bind looks each one up in turn with ViewFinder and
 * builds the binding only when all three are found; getRoot hands back the view it was bound to,
 * which for a merge layout is the parent that received its children.
 */
package componentbindings;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of component_flag_dial_selector, a merge layout: its views are children of the view it
 * was inflated into.
 */
public final class FragmentProfileBinding {

    private final View rootView;
    public final ConstraintLayout clParent;
    public final TextView txtDial;
    public final TextView txtFlag;

    private FragmentProfileBinding(View rootView, ConstraintLayout clParent, TextView txtDial, TextView txtFlag) {
        this.rootView = rootView;
        this.clParent = clParent;
        this.txtDial = txtDial;
        this.txtFlag = txtFlag;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up the three views under rootView; a missing one throws naming its ID.
     */
    public static FragmentProfileBinding bind(View rootView) {
        // id is overwritten before each lookup, so on failure it holds the first ID not found: if
        // txtDial is missing, the error names txtDial and txtFlag is never looked up.
        int id = R.id.clParent;
        ConstraintLayout clParent = ViewFinder.findChildViewById(rootView, id);
        if (clParent != null) {
            id = R.id.txtDial;
            TextView txtDial = ViewFinder.findChildViewById(rootView, id);
            if (txtDial != null) {
                id = R.id.txtFlag;
                TextView txtFlag = ViewFinder.findChildViewById(rootView, id);
                if (txtFlag != null) {
                    return new FragmentProfileBinding(rootView, clParent, txtDial, txtFlag);
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message, and the
        // throw leaves the caller with no partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
