package app.bindings;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the "add listing" item of the listing carousel: its root, the tappable item and the
 * photo. The adapter looks the views up itself; variant tells which layout it was built from.
 */
public final class ItemAddListingCarouselBinding {
  public final int variant;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView clItem;

  @NonNull
  public final ImageView ivPhoto;

  public ItemAddListingCarouselBinding(@NonNull ConstraintLayout rootView, @NonNull CardView clItem,
      @NonNull ImageView ivPhoto, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivPhoto = ivPhoto;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
