/*
 * Binds a layout holding an upper bar and two text views, keeping the bar and texts in final
 * fields and the root in a field that only inflate fills. inflate finds the three children by id
 * and throws naming the first one absent. It then builds the binding through the constructor whose
 * parameter order matches its id array, and sets the root last.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

public final class UpperBarBinding {
  /** Kept only by the bindings that inflate; null when a constructor was called directly. */
  private ConstraintLayout rootView;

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
   * inflate uses this constructor because its order, bar then title then subtitle, matches the id
   * array.
   */
  public UpperBarBinding(@NonNull ConstraintLayout rootView, @NonNull WebelUpperBar upperBar,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.upperBar = upperBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates activity_available_professionals_leads_info: the bar, a title and a text. */
  public static UpperBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root receives no LayoutParams from the XML until some container adds
    // it.
    View view = inflater.inflate(R.layout.activity_available_professionals_leads_info, null, false);
    int[] ids = {R.id.upperBar, R.id.titleText, R.id.subtitleText};
    View[] views = new View[ids.length];
    for (int n = 0; n < ids.length; n++) {
      views[n] = ViewFinder.findChildViewById(view, ids[n]);
      if (views[n] == null) {
        String missingId = view.getResources().getResourceName(ids[n]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    UpperBarBinding binding = new UpperBarBinding((ConstraintLayout) view, (WebelUpperBar) views[0],
        (TextView) views[1], (TextView) views[2]);
    // This is set after construction because neither constructor stores its rootView argument.
    binding.rootView = (ConstraintLayout) view;
    return binding;
  }
}
