/*
 * Resolves the check box and the name text once, in bind, and rejects a root that lacks either.
 * inflate builds R.layout.item_work_area_selector and goes through the same bind, so every
 * instance holds both views.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCheckBox;
import views.ViewFinder;

/**
 * Binding of item_work_area_selector: one work area row, its name and the check box that marks it
 * chosen.
 */
public final class ItemWorkAreaSelectorBinding {
  /**
   * Public here, unlike the private root of the other strict bindings, so callers can read it
   * directly as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebelCheckBox checkBox;

  @NonNull
  public final TextView txtName;

  private ItemWorkAreaSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebelCheckBox checkBox, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.txtName = txtName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkAreaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when asked; parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_work_area_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkAreaSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order checkBox, then txtName; on a break, id still holds the id that failed,
    // which the exception then names.
    missingId: {
      id = R.id.checkBox;
      WebelCheckBox checkBox = (WebelCheckBox) ViewFinder.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new ItemWorkAreaSelectorBinding((ConstraintLayout) rootView, checkBox, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
