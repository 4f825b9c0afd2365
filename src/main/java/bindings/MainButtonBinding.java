package bindings;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of R.layout.component_main_button. WebelMainButton looks its views up itself and
 * builds it with its root as parent; the last argument is not kept.
 */
public final class MainButtonBinding {
  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView txtText;

  public MainButtonBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView loading, @NonNull ConstraintLayout parent, @NonNull TextView txtText, int variant) {
    this.loading = loading;
    this.parent = parent;
    this.txtText = txtText;
  }

}
