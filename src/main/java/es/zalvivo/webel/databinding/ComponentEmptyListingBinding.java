/*
 * Binds the title, subtitle and WebelMainButton of component_empty_listing for a caller that has
 * already inflated the layout. bind checks txtSubTitle, txtTitle and wbtnComplete in that order.
 * It returns the binding only when each is found, and otherwise throws with the name of the first
 * missing id.
 */
package es.zalvivo.webel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;

import views.ViewFinder;

/**
 * View binding of R.layout.component_empty_listing: its root and the views the callers use.
 */
public final class ComponentEmptyListingBinding {
  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebelMainButton wbtnComplete;

  /**
   * Public, so a binding can also be assembled from views the caller looked up itself, bypassing
   * bind's null checks.
   */
  public ComponentEmptyListingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtSubTitle, @NonNull TextView txtTitle, @NonNull WebelMainButton wbtnComplete) {
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.wbtnComplete = wbtnComplete;
  }

  @NonNull
  public static ComponentEmptyListingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after any break it names the view that was not found, e.g.
    // R.id.txtTitle when the subtitle exists but the title does not.
    int id;
    missingId: {
      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewFinder.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.wbtnComplete;
      WebelMainButton wbtnComplete = ViewFinder.findChildViewById(rootView, id);
      if (wbtnComplete == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ComponentEmptyListingBinding((ConstraintLayout) rootView, txtSubTitle, txtTitle, wbtnComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
