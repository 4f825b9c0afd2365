package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.R;
import views.ViewFinder;

/** Holds the views of {@code item_gallery_creation.xml}. */
public final class GalleryItemBinding {
  public final MaterialCardView rootView;

  public final MaterialCardView card;

  public final ImageView image;

  public GalleryItemBinding(
      MaterialCardView rootView,
      MaterialCardView card,
      ImageView image,
      int variant) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Not attached to parent; the caller must add the returned root view.
    View root = inflater.inflate(R.layout.item_gallery_creation, parent, false);
    int id;
    missingId: {
      // The card is the root itself, so rootView and card are the same object; a
      // non-MaterialCardView root throws ClassCastException.
      MaterialCardView card = (MaterialCardView) root;

      id = R.id.image;
      ImageView image = (ImageView) ViewFinder.find(root, R.id.image);
      if (image == null) {
        break missingId;
      }

      return new GalleryItemBinding(card, card, image, 0);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
