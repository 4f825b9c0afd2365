/*
 * Holds the views of component_listing_carousel: the see-all label, the images list, the
 * create-first-listing card, a loading container with its Lottie animation, and one image view.
 * inflate inflates the layout without attaching, adds it to the parent on request, and passes the
 * root to bind. bind looks up the six children in a fixed order through nested null checks. It
 * builds the binding only at the innermost level, so any null lookup ends in the exception at the
 * bottom.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout component_listing_carousel.
 */
public final class ComponentListingCarouselBinding {

    private final ConstraintLayout rootView;
    public final TextView txtSeeAll;
    public final RecyclerView rvImages;
    public final CardView cvCreateFirstListing;
    public final ConstraintLayout clLoading;
    public final LottieAnimationView lavLoading;
    public final ImageView imageView61;

    private ComponentListingCarouselBinding(ConstraintLayout rootView, TextView txtSeeAll, RecyclerView rvImages, CardView cvCreateFirstListing, ConstraintLayout clLoading, LottieAnimationView lavLoading, ImageView imageView61) {
        this.rootView = rootView;
        this.txtSeeAll = txtSeeAll;
        this.rvImages = rvImages;
        this.cvCreateFirstListing = cvCreateFirstListing;
        this.clLoading = clLoading;
        this.lavLoading = lavLoading;
        this.imageView61 = imageView61;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so no container layout params are applied and the root is not
     * attached.
     */
    public static ComponentListingCarouselBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentListingCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's root, which is what bind must receive.
        View root = inflater.inflate(R.layout.component_listing_carousel, parent, false);
        // With attachToParent true, parent must be non-null; addView on a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ComponentListingCarouselBinding bind(View rootView) {
        // id is overwritten before each lookup and never after a failure, so when a nested check
        // fails it still names that view; e.g. if txtSeeAll, rvImages and cvCreateFirstListing are
        // found but clLoading is not, the remaining lookups are skipped and the exception names
        // clLoading.
        int id = R.id.txtSeeAll;
        TextView txtSeeAll = ViewFinder.findChildViewById(rootView, id);
        if (txtSeeAll != null) {
            id = R.id.rvImages;
            RecyclerView rvImages = ViewFinder.findChildViewById(rootView, id);
            if (rvImages != null) {
                id = R.id.cvCreateFirstListing;
                CardView cvCreateFirstListing = ViewFinder.findChildViewById(rootView, id);
                if (cvCreateFirstListing != null) {
                    id = R.id.clLoading;
                    ConstraintLayout clLoading = ViewFinder.findChildViewById(rootView, id);
                    if (clLoading != null) {
                        id = R.id.lavLoading;
                        LottieAnimationView lavLoading = ViewFinder.findChildViewById(rootView, id);
                        if (lavLoading != null) {
                            id = R.id.imageView61;
                            ImageView imageView61 = ViewFinder.findChildViewById(rootView, id);
                            if (imageView61 != null) {
                                // Only reached when all six lookups returned views; the root must
                                // also be a ConstraintLayout or this cast throws
                                // ClassCastException.
                                return new ComponentListingCarouselBinding((ConstraintLayout) rootView, txtSeeAll, rvImages, cvCreateFirstListing, clLoading, lavLoading, imageView61);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed nested check; the message carries the resource name of the id
        // held in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
