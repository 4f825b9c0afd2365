/*
 * Wraps the root of component_listing_carousel_selector and its single RecyclerView rvImages.
 * inflate inflates the layout detached, adds it to the parent when asked, and hands it to bind.
 * bind returns the binding if rvImages is found and throws naming that id otherwise.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout component_listing_carousel_selector.
 */
public final class ComponentListingCarouselSelectorBinding {

    private final ConstraintLayout rootView;
    public final RecyclerView rvImages;

    private ComponentListingCarouselSelectorBinding(ConstraintLayout rootView, RecyclerView rvImages) {
        this.rootView = rootView;
        this.rvImages = rvImages;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ComponentListingCarouselSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentListingCarouselSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is this layout's root view rather than the parent.
        View root = inflater.inflate(R.layout.component_listing_carousel_selector, parent, false);
        // parent must be non-null when this is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ComponentListingCarouselSelectorBinding bind(View rootView) {
        int id = R.id.rvImages;
        RecyclerView rvImages = ViewFinder.findChildViewById(rootView, id);
        if (rvImages != null) {
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ComponentListingCarouselSelectorBinding((ConstraintLayout) rootView, rvImages);
        }
        // Only reached when rvImages was not found; getResourceName gives its readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
