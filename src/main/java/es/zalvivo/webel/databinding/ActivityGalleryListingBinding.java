/*
 * Binds the listing gallery screen into one object: an included back/progress header wrapped in
 * its own binding, a card view, an image RecyclerView and a lower bar. inflate builds the tree and
 * delegates to bind. bind looks up the four ids in order and turns the include into a nested
 * binding before continuing. It returns a binding only once all are found; otherwise it throws
 * naming the first id whose lookup returned null.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLowerBar;
import views.ViewFinder;

/**
 * Binding of layout activity_gallery_listing: the progress header, the card inviting the first image, the image grid and the lower bar with the next button.
 */
public final class ActivityGalleryListingBinding {

    private final ConstraintLayout rootView;
    public final ComponentBackProgressBarBinding backProgressBar;
    public final MaterialCardView mcvFirstImage;
    /**
     * Bound as a plain RecyclerView; this binding sets neither its adapter nor its layout manager.
     */
    public final RecyclerView rvGallery;
    public final WebelLowerBar wlbNext;

    private ActivityGalleryListingBinding(ConstraintLayout rootView, ComponentBackProgressBarBinding backProgressBar, MaterialCardView mcvFirstImage, RecyclerView rvGallery, WebelLowerBar wlbNext) {
        this.rootView = rootView;
        this.backProgressBar = backProgressBar;
        this.mcvFirstImage = mcvFirstImage;
        this.rvGallery = rvGallery;
        this.wlbNext = wlbNext;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityGalleryListingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGalleryListingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching by hand keeps the returned view the layout root, which bind expects. A true
        // attachToParent with a null parent throws in addView.
        View root = inflater.inflate(R.layout.activity_gallery_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated activity_gallery_listing; throws naming the first id it lacks. */
    public static ActivityGalleryListingBinding bind(View view) {
        int id;
        id = R.id.backProgressBar;
        // The include is looked up as a plain View and only then wrapped by
        // ComponentBackProgressBarBinding.bind, which runs before the remaining lookups.
        View backProgressBarView = ViewFinder.findChildViewById(view, id);
        if (backProgressBarView != null) {
            ComponentBackProgressBarBinding backProgressBar = ComponentBackProgressBarBinding.bind(backProgressBarView);
            // For example, with the header and mcvFirstImage present but rvGallery absent, id is
            // R.id.rvGallery when the check fails, so the message names rvGallery and wlbNext is
            // skipped.
            id = R.id.mcvFirstImage;
            MaterialCardView mcvFirstImage = ViewFinder.findChildViewById(view, id);
            if (mcvFirstImage != null) {
                id = R.id.rvGallery;
                RecyclerView rvGallery = ViewFinder.findChildViewById(view, id);
                if (rvGallery != null) {
                    id = R.id.wlbNext;
                    WebelLowerBar wlbNext = ViewFinder.findChildViewById(view, id);
                    if (wlbNext != null) {
                        return new ActivityGalleryListingBinding((ConstraintLayout) view, backProgressBar, mcvFirstImage, rvGallery, wlbNext);
                    }
                }
            }
        }
        // Reached from any failed check; id is always the last id assigned before that check.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
