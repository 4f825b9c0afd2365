/*
 * Binds the root of an inflated component_close_button layout, which is itself the
 * ConstraintLayout exposed as clParent, together with its ivClose image. There is no inflate
 * helper here, so the caller inflates the layout and passes its root to bind, which throws naming
 * ivClose when that view is absent.
 */
package es.zalvivo.webel.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;

import views.ViewFinder;

/**
 * View binding of R.layout.component_close_button: its root and the views the callers use.
 */
public final class ComponentCloseButtonBinding {
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivClose;

  public ComponentCloseButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParent, @NonNull ImageView ivClose) {
    this.clParent = clParent;
    this.ivClose = ivClose;
  }

  @NonNull
  public static ComponentCloseButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException before the ivClose check.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = ViewFinder.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new ComponentCloseButtonBinding((ConstraintLayout) rootView, clParent, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
