package app.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelUpperBar;

/**
 * Binding of activity_review_flow: the container the review steps replace, the upper bar and the
 * lower bar with the next button. The activity looks the views up itself and hands them in.
 */
public final class ActivityReviewFlowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final WebelUpperBar upperBar;

  @NonNull
  public final WebelLowerBar lowerBar;

  /** The trailing int is not read; the caller passes a fixed value. */
  public ActivityReviewFlowBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout content,
      @NonNull WebelUpperBar upperBar, @NonNull WebelLowerBar lowerBar, int variant) {
    this.rootView = rootView;
    this.content = content;
    this.upperBar = upperBar;
    this.lowerBar = lowerBar;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}
