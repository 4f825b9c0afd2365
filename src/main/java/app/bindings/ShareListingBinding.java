/*
 * Holds the share-listing dialog's views, which the caller has already found and passes in. The
 * constructor takes them in field order with the variant number last, and stores each in a final
 * field. No view is looked up or inflated here. getRoot returns the stored root ConstraintLayout.
 */
package app.bindings;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import android.widget.TextView;

import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.listingCarousell.WebelListingCarouselSelector;

/** Binding of {@code dialog_share_listing.xml}. */
public final class ShareListingBinding {
    /** Identifies the layout whose views this instance holds. */
    public final int variant;

    public final ConstraintLayout rootView;

    public final ConstraintLayout clShareListing;

    public final Guideline guideline67;

    public final Guideline guideline68;

    public final WebelCloseButton ivClose;

    public final TextView txtTitle;

    public final View view28;

    public final WebelMainButton wbtnShare;

    public final WebelListingCarouselSelector wlcsListing;

    /**
     * No argument is checked. Each field, null included, keeps exactly what was passed, and
     * getRoot returns the first argument.
     */
    public ShareListingBinding(ConstraintLayout rootView, ConstraintLayout clShareListing,
            Guideline guideline67, Guideline guideline68, WebelCloseButton ivClose, TextView txtTitle,
            View view28, WebelMainButton wbtnShare, WebelListingCarouselSelector wlcsListing, int variant) {
        this.rootView = rootView;
        this.clShareListing = clShareListing;
        this.guideline67 = guideline67;
        this.guideline68 = guideline68;
        this.ivClose = ivClose;
        this.txtTitle = txtTitle;
        this.view28 = view28;
        this.wbtnShare = wbtnShare;
        this.wlcsListing = wlcsListing;
        // The variant is only stored, so the caller decides what each value means.
        this.variant = variant;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
