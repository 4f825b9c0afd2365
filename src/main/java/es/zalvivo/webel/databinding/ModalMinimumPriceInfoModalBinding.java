/*
 * Binds the minimum-price info modal, whose root must be a ConstraintLayout holding an ImageView
 * and a WebelUpperBar. inflate produces the root and calls bind. bind looks up ivImage first, and
 * upperBar only if ivImage was found.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of layout modal_minimum_price_info_modal: the explanatory image under the upper bar.
 */
public final class ModalMinimumPriceInfoModalBinding {

    /**
     * Reached through getRoot; bind stores the view it received.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivImage;
    public final WebelUpperBar upperBar;

    private ModalMinimumPriceInfoModalBinding(ConstraintLayout rootView, ImageView ivImage, WebelUpperBar upperBar) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.upperBar = upperBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ModalMinimumPriceInfoModalBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the caller adds the root to a container.
        return inflate(inflater, null, false);
    }

    public static ModalMinimumPriceInfoModalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false returns the layout root rather than the parent, as bind expects.
        View root = inflater.inflate(R.layout.modal_minimum_price_info_modal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated modal_minimum_price_info_modal; throws naming the first id it lacks. */
    public static ModalMinimumPriceInfoModalBinding bind(View view) {
        int id;
        id = R.id.ivImage;
        ImageView ivImage = ViewFinder.findChildViewById(view, id);
        // If ivImage is missing, upperBar is never searched and the exception names ivImage.
        if (ivImage != null) {
            id = R.id.upperBar;
            WebelUpperBar upperBar = ViewFinder.findChildViewById(view, id);
            if (upperBar != null) {
                // The cast throws ClassCastException if the root is not a ConstraintLayout.
                return new ModalMinimumPriceInfoModalBinding((ConstraintLayout) view, ivImage, upperBar);
            }
        }
        // getResourceName makes the failed id readable in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
