/*
 * Finds five child views of the inflated root by id and keeps them as typed fields, so callers
 * reach each one without their own lookups. The lookups run in a fixed order, and the first id
 * that is not found stops binding with a NullPointerException that names it.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;

import views.ViewFinder;

/**
 * View binding of R.layout.component_add_service_direction (kept in this package under this name):
 * the add-address row and the address row with its icon and text.
 */
public final class SupportSectionsBinding {
  @NonNull
  public final ConstraintLayout clAddAddress;

  @NonNull
  public final ConstraintLayout clDirection;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView textView16;

  public SupportSectionsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAddAddress, @NonNull ConstraintLayout clDirection, @NonNull ImageView ivAddress, @NonNull LinearLayout linearLayout6, @NonNull TextView textView16) {
    this.clAddAddress = clAddAddress;
    this.clDirection = clDirection;
    this.ivAddress = ivAddress;
    this.linearLayout6 = linearLayout6;
    this.textView16 = textView16;
  }

  @NonNull
  public static SupportSectionsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that was
    // not found; that is why it is set before each lookup.
    int id;
    // Any break leaves this block, skipping the return, and reaches the throw below.
    missingId: {
      id = R.id.clAddAddress;
      ConstraintLayout clAddAddress = ViewFinder.findChildViewById(rootView, id);
      if (clAddAddress == null) {
        break missingId;
      }

      id = R.id.clDirection;
      ConstraintLayout clDirection = ViewFinder.findChildViewById(rootView, id);
      if (clDirection == null) {
        break missingId;
      }

      id = R.id.ivAddress;
      ImageView ivAddress = ViewFinder.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewFinder.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewFinder.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other view type makes this cast throw
      // ClassCastException.
      return new SupportSectionsBinding((ConstraintLayout) rootView, clAddAddress, clDirection, ivAddress, linearLayout6, textView16);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
