/*
 * Binds the four views of component_downloadable_image: three image views and a Lottie loading
 * animation. Only bind is offered, so the caller inflates the layout itself and passes the root.
 * bind looks up ivCompleteImage, ivDownload, ivLoadImage and lavLoadingImage in that order. It
 * builds the binding only when all four are found.
 */
package es.zalvivo.webel.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import es.zalvivo.webel.R;

import views.ViewFinder;

/**
 * View binding of R.layout.component_downloadable_image: its root and the views the callers use.
 */
public final class ComponentDownloadableImageBinding {
  @NonNull
  public final ImageView ivCompleteImage;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivLoadImage;

  @NonNull
  public final LottieAnimationView lavLoadingImage;

  /**
   * Public, so callers can also build a binding from views they found themselves, without the null
   * checks bind performs.
   */
  public ComponentDownloadableImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCompleteImage, @NonNull ImageView ivDownload, @NonNull ImageView ivLoadImage, @NonNull LottieAnimationView lavLoadingImage) {
    this.ivCompleteImage = ivCompleteImage;
    this.ivDownload = ivDownload;
    this.ivLoadImage = ivLoadImage;
    this.lavLoadingImage = lavLoadingImage;
  }

  @NonNull
  public static ComponentDownloadableImageBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so the throw after the labeled block names the first view
    // found missing; e.g. if ivDownload is absent, ivLoadImage and lavLoadingImage are never
    // looked up and the message names ivDownload.
    int id;
    missingId: {
      id = R.id.ivCompleteImage;
      ImageView ivCompleteImage = ViewFinder.findChildViewById(rootView, id);
      if (ivCompleteImage == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewFinder.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivLoadImage;
      ImageView ivLoadImage = ViewFinder.findChildViewById(rootView, id);
      if (ivLoadImage == null) {
        break missingId;
      }

      id = R.id.lavLoadingImage;
      LottieAnimationView lavLoadingImage = ViewFinder.findChildViewById(rootView, id);
      if (lavLoadingImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ComponentDownloadableImageBinding((ConstraintLayout) rootView, ivCompleteImage, ivDownload, ivLoadImage, lavLoadingImage);
    }
    // Reached only through a break; getResourceName converts the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
