/*
 * Gives typed access to an inflated component_un_hide_listing layout: a ConstraintLayout root and
 * one WebelMainButton. The inflate methods build the tree, attach it only when asked and pass it
 * to bind. bind returns the binding if the button is found and otherwise throws a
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

/** View binding of {@code component_un_hide_listing.xml}: wbtnUnHide. */
public final class ComponentUnHideListingBinding {

    /**
     * Returned by getRoot. bind's cast means the layout root must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebelMainButton wbtnUnHide;

    private ComponentUnHideListingBinding(@NonNull ConstraintLayout rootView, @NonNull WebelMainButton wbtnUnHide) {
        this.rootView = rootView;
        this.wbtnUnHide = wbtnUnHide;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentUnHideListingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent shapes the root's layout params. It is attached through addView only for
     * attachToParent true, which then needs a non-null parent.
     */
    @NonNull
    public static ComponentUnHideListingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_un_hide_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentUnHideListingBinding bind(@NonNull View rootView) {
        // Only one view is required, so a throw here always names wbtnUnHide.
        int id;
        missingId: {
            id = R.id.wbtnUnHide;
            WebelMainButton wbtnUnHide = ViewFinder.findChildViewById(rootView, id);
            if (wbtnUnHide == null) {
                break missingId;
            }

            return new ComponentUnHideListingBinding((ConstraintLayout) rootView, wbtnUnHide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
