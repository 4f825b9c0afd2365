package app.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of item_checkbox_form: the question title and the list its checkboxes are added to. The
 * view looks the views up itself and hands them in.
 */
public final class ItemCheckboxFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final LinearLayout clParent;

  @NonNull
  public final TextView txtTitle;

  /** The trailing int is not read; the caller passes a fixed value. */
  public ItemCheckboxFormBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItem,
      @NonNull LinearLayout clParent, @NonNull TextView txtTitle, int variant) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.clParent = clParent;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}
