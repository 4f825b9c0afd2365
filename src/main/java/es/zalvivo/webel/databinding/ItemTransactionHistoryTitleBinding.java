/*
 * Binds the transaction-history title layout, exposing its two guidelines and one text view over a
 * ConstraintLayout root. inflate produces the root and calls bind. bind resolves the three ids in
 * order inside a labeled block and throws if any is absent, so every field of a constructed
 * instance is non-null.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * View binding of R.layout.item_transaction_history_title: its root and the views the callers use.
 */
public final class ItemTransactionHistoryTitleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline69;

  @NonNull
  public final Guideline guideline70;

  @NonNull
  public final TextView textView175;

  private ItemTransactionHistoryTitleBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline69, @NonNull Guideline guideline70, @NonNull TextView textView175) {
    this.rootView = rootView;
    this.guideline69 = guideline69;
    this.guideline70 = guideline70;
    this.textView175 = textView175;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionHistoryTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout root, not the parent, which is the view bind
    // casts.
    View root = inflater.inflate(R.layout.item_transaction_history_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionHistoryTitleBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the exception below can name it.
    int id;
    // break missingId jumps past the return to the throw. If guideline70 is absent, the block is
    // left with id equal to R.id.guideline70 and textView175 is never searched.
    missingId: {
      id = R.id.guideline69;
      Guideline guideline69 = ViewFinder.findChildViewById(rootView, id);
      if (guideline69 == null) {
        break missingId;
      }

      id = R.id.guideline70;
      Guideline guideline70 = ViewFinder.findChildViewById(rootView, id);
      if (guideline70 == null) {
        break missingId;
      }

      id = R.id.textView175;
      TextView textView175 = ViewFinder.findChildViewById(rootView, id);
      if (textView175 == null) {
        break missingId;
      }

      return new ItemTransactionHistoryTitleBinding((ConstraintLayout) rootView, guideline69, guideline70, textView175);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a layout that lacks
    // one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
