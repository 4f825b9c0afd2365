package app.bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleSubtitleBinding {
  public final ConstraintLayout rootView;

  public final TextView subtitle;

  public final TextView title;

  public TitleSubtitleBinding(
      ConstraintLayout rootView,
      TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Identical to the three-argument constructor; variant is discarded.
   */
  public TitleSubtitleBinding(
      ConstraintLayout rootView,
      TextView subtitle,
      TextView title,
      int variant) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
