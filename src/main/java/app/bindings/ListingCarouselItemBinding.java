/*
 * Collects the views of one inflated list-item layout into public final fields that callers read
 * directly. createListingCarouselItem inflates item_listing_carousel and looks up six required
 * children by id in a fixed order. Only when all six are found does it hand them to the int-tagged
 * constructor; the first absent one aborts with a NullPointerException naming its id. The other
 * constructors put different view types into the same generically typed fields, so a field's
 * concrete class depends on which constructor built the object, and the typed getters cast on that
 * basis.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCheckBox;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelSeparatorView;
import views.ViewFinder;

/**
 * View references shared by several layouts; each constructor fills the fields for one layout.
 */
public final class ListingCarouselItemBinding {
    public final ConstraintLayout rootView;
    
    /**
     * createListingCarouselItem stores a MaterialCardView here and the other constructors a
     * ConstraintLayout, hence the ViewGroup type.
     */
    public final ViewGroup itemCard;
    
    /**
     * Holds a ConstraintLayout, a MaterialCardView or a Guideline depending on the constructor,
     * hence the plain View type.
     */
    public final View levelLayout;
    
    public final View backgroundLayout;
    
    /**
     * Receives an ImageView, a WebelSeparatorView, a WebelLoadingRecyclerView or a WebelCheckBox
     * depending on the constructor; getVBottom casts it back.
     */
    public final View imageView;
    
    public final TextView nameText;
    
    public final View shareIcon;
    
    // The trailing int is not read; it only keeps this signature apart from the others.
    public ListingCarouselItemBinding(ConstraintLayout rootView, ViewGroup itemCard, View levelLayout,
            View backgroundLayout, View imageView, TextView nameText, View shareIcon, int variant) {
        this.rootView = rootView;
        this.itemCard = itemCard;
        this.levelLayout = levelLayout;
        this.backgroundLayout = backgroundLayout;
        this.imageView = imageView;
        this.nameText = nameText;
        this.shareIcon = shareIcon;
    }
    
    public static ListingCarouselItemBinding createListingCarouselItem(LayoutInflater layoutinflater,
            ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout params and the returned root is not
        // added to it, so the caller must attach it.
        View view = layoutinflater.inflate(R.layout.item_listing_carousel, parent, false);
        // id is set before each lookup, so at the throw it names the first absent view; for
        // example, with clBackground and clItem found but clLevel absent, id is R.id.clLevel and
        // no later view is searched for.
        int id = R.id.clBackground;
        ConstraintLayout clBackground = (ConstraintLayout) ViewFinder.findChildView(view, R.id.clBackground);
        if (clBackground != null) {
            id = R.id.clItem;
            MaterialCardView clItem = (MaterialCardView) ViewFinder.findChildView(view, R.id.clItem);
            if (clItem != null) {
                id = R.id.clLevel;
                ConstraintLayout clLevel = (ConstraintLayout) ViewFinder.findChildView(view, R.id.clLevel);
                if (clLevel != null) {
                    id = R.id.ivImage;
                    ImageView ivImage = (ImageView) ViewFinder.findChildView(view, R.id.ivImage);
                    if (ivImage != null) {
                        id = R.id.ivShare;
                        ImageView ivShare = (ImageView) ViewFinder.findChildView(view, R.id.ivShare);
                        if (ivShare != null) {
                            id = R.id.txtName;
                            TextView txtName = (TextView) ViewFinder.findChildView(view, R.id.txtName);
                            if (txtName != null) {
                                // The cast requires a ConstraintLayout root. itemCard = clItem (the
                                // card), levelLayout = clLevel, backgroundLayout = clBackground,
                                // imageView = ivImage, nameText = txtName, shareIcon = ivShare.
                                return new ListingCarouselItemBinding((ConstraintLayout) view, clItem, clLevel, clBackground, ivImage, txtName, ivShare, 0);
                            }
                        }
                    }
                }
            }
        }
        // Resources.getResourceName returns the package:type/entry form, so the message names the
        // id readably.
        String resourceName = view.getResources().getResourceName(id);
        // Thrown instead of returning a partly filled binding, so every field of a binding built
        // here is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * Puts guidelines in levelLayout and backgroundLayout and WebelSeparatorView instances in
     * imageView and shareIcon; getVBottom relies on the separator this constructor places in
     * imageView.
     */
    public ListingCarouselItemBinding(ConstraintLayout rootView, ConstraintLayout itemCard, Guideline levelLayout,
            Guideline backgroundLayout, TextView nameText, WebelSeparatorView imageView,
            WebelSeparatorView shareIcon) {
        this.rootView = rootView;
        this.itemCard = itemCard;
        this.levelLayout = levelLayout;
        this.backgroundLayout = backgroundLayout;
        this.nameText = nameText;
        this.imageView = imageView;
        this.shareIcon = shareIcon;
    }
    
    /**
     * Parameter order differs from the int-tagged constructor: here itemCard takes a
     * ConstraintLayout and levelLayout the MaterialCardView.
     */
    public ListingCarouselItemBinding(ConstraintLayout rootView, ConstraintLayout itemCard,
            MaterialCardView levelLayout, ConstraintLayout backgroundLayout, ImageView imageView, ImageView shareIcon,
            TextView nameText) {
        this.rootView = rootView;
        this.itemCard = itemCard;
        this.levelLayout = levelLayout;
        this.backgroundLayout = backgroundLayout;
        this.imageView = imageView;
        this.shareIcon = shareIcon;
        this.nameText = nameText;
    }
    
    public ListingCarouselItemBinding(ConstraintLayout rootView, Guideline levelLayout, Guideline backgroundLayout,
            ConstraintLayout itemCard, WebelLoadingRecyclerView imageView, TextView nameText, TextView shareIcon) {
        this.rootView = rootView;
        this.levelLayout = levelLayout;
        this.backgroundLayout = backgroundLayout;
        this.itemCard = itemCard;
        this.imageView = imageView;
        this.nameText = nameText;
        this.shareIcon = shareIcon;
    }
    
    public ListingCarouselItemBinding(ConstraintLayout rootView, WebelCheckBox imageView, ConstraintLayout itemCard,
            Guideline levelLayout, Guideline backgroundLayout, TextView nameText, WebelSeparatorView shareIcon) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.itemCard = itemCard;
        this.levelLayout = levelLayout;
        this.backgroundLayout = backgroundLayout;
        this.nameText = nameText;
        this.shareIcon = shareIcon;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** item_choose_province: the work area's name. */
    public TextView getTxtName() {
        return nameText;
    }

    /** item_choose_province: the separator under the last row. */
    public WebelSeparatorView getVBottom() {
        // Throws ClassCastException unless imageView holds a WebelSeparatorView.
        return (WebelSeparatorView) imageView;
    }
}
