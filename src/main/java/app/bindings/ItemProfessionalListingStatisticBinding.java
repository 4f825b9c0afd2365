/*
 * Resolves the three views of the statistic layout once, at bind time, into final fields, and
 * rejects a root that lacks any of them. Both inflate overloads end in bind, so every instance has
 * passed the same checks.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * View binding of R.layout.item_professional_listing_statistic, one statistic of the carousel: its
 * icon, its value and its title.
 */
public final class ItemProfessionalListingStatisticBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView txtValue;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ItemProfessionalListingStatisticBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView txtValue, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.txtValue = txtValue;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfessionalListingStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing from which to build layout params for the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfessionalListingStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_professional_listing_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfessionalListingStatisticBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so when a lookup fails the labeled block exits and the code
    // after it reports that id; the checks run as ivIcon, txtValue, txtTitle, so only the first
    // missing one is named.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.txtValue;
      TextView txtValue = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs after all three children were found; the cast throws ClassCastException if the root
      // passed is not a ConstraintLayout.
      return new ItemProfessionalListingStatisticBinding((ConstraintLayout) rootView, ivIcon, txtValue, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
