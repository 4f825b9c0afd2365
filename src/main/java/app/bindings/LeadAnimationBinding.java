/*
 * Holds a layout's Lottie animation view, root ConstraintLayout and two text views in public final
 * fields that the constructor sets once and callers then read directly.
 */
package app.bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LeadAnimationBinding {
  public final LottieAnimationView animation;

  public final ConstraintLayout root;

  public final TextView txtSubtitle;

  public final TextView txtTitle;

  // The second layout argument is accepted but not kept.
  public LeadAnimationBinding(ConstraintLayout root, ConstraintLayout rootView,
      LottieAnimationView animation, TextView txtSubtitle,
      TextView txtTitle) {
    this.root = root;
    this.animation = animation;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }
}
