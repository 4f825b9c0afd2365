package app.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the country row (item_country: rootView, txtDial, txtFlag and txtName), as the
 * country picker's adapter builds it. variant tells which layout it was built from.
 */
public final class TransitionType {
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView txtDial;

  @NonNull
  public final TextView txtFlag;

  @NonNull
  public final TextView txtName;

  public TransitionType(@NonNull ConstraintLayout rootView, @NonNull TextView txtDial,
      @NonNull TextView txtFlag, @NonNull TextView txtName, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.txtDial = txtDial;
    this.txtFlag = txtFlag;
    this.txtName = txtName;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}
