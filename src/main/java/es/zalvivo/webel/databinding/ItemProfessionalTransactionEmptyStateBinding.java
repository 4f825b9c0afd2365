/*
 * Wraps the inflated empty-state row so callers can get at its ConstraintLayout root. Both inflate
 * overloads inflate the layout and end in bind. Because this layout exposes no child views, bind
 * only checks for null and casts the root.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;

/**
 * View binding of R.layout.item_professional_transaction_empty_state: its root and the views the callers use.
 */
public final class ItemProfessionalTransactionEmptyStateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemProfessionalTransactionEmptyStateBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfessionalTransactionEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfessionalTransactionEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs. A
    // non-null parent still supplies the root's layout params, and attaching is left to addView.
    View root = inflater.inflate(R.layout.item_professional_transaction_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfessionalTransactionEmptyStateBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView even when a caller ignores
    // the annotation. A root that is not a ConstraintLayout fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemProfessionalTransactionEmptyStateBinding((ConstraintLayout) rootView);
  }
}
