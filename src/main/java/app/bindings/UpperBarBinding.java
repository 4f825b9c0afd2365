package app.bindings;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.components.WebelUpperBar;

/**
 * Keeps the upper bar and its two text views. The rootView parameter is accepted but not stored in
 * either constructor.
 */
public final class UpperBarBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final WebelUpperBar upperBar;

  public UpperBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull WebelUpperBar upperBar) {
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.upperBar = upperBar;
  }

  /**
   * This has the same effect as the other constructor. Only the parameter order differs, with the
   * bar placed before the texts.
   */
  public UpperBarBinding(@NonNull ConstraintLayout rootView, @NonNull WebelUpperBar upperBar,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.upperBar = upperBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
