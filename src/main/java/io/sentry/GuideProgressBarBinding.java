package io.sentry;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Binding of component_guide_progress_bar (kept in this package under this name): its root and the
 * segmented indicator. The caller looks the views up itself; variant tells which layout it was
 * built from.
 */
public final class GuideProgressBarBinding {
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View indicator;

  public GuideProgressBarBinding(int variant, @NonNull LinearLayout rootView,
      @NonNull View indicator) {
    this.variant = variant;
    this.rootView = rootView;
    this.indicator = indicator;
  }
}
