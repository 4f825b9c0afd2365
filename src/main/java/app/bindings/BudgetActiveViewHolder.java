package app.bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding shared by the layouts made of a ConstraintLayout and one image: the back button
 * (component_back_button: clBack and ivBack) and the gallery item (item_gallery_professional:
 * rootView and image). variant tells which layout it was built from; ivBack and image are the same
 * view.
 */
public final class BudgetActiveViewHolder {
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView image;

  public BudgetActiveViewHolder(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBack,
      @NonNull ImageView image, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.clBack = clBack;
    this.ivBack = image;
    this.image = image;
  }

  /**
   * Binds component_back_button, whose root is clBack.
   */
  @NonNull
  public static BudgetActiveViewHolder bind(@NonNull View rootView) {
    ImageView ivBack = ViewFinder.findChildViewById(rootView, R.id.ivBack);
    if (ivBack == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivBack);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ConstraintLayout clBack = (ConstraintLayout) rootView;
    return new BudgetActiveViewHolder(clBack, clBack, ivBack, 1);
  }
}
