/*
 * Gives typed access to the seven day TextViews of a component_week_day_selector layout whose root
 * is a LinearLayout. Only bind is offered, so the caller inflates the layout and passes its root
 * in. bind looks the days up in alphabetical order, Friday first, and either builds the binding or
 * throws a NullPointerException naming the first missing id in that order.
 */
package es.zalvivo.webel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import es.zalvivo.webel.R;

import views.ViewFinder;

/**
 * View binding of R.layout.component_week_day_selector: its root and the views the callers use.
 */
public final class ComponentWeekDaySelectorBinding {
  /**
   * Fields follow alphabetical order, matching the constructor parameters and the lookup order in
   * bind.
   */
  @NonNull
  public final TextView txtFriday;

  @NonNull
  public final TextView txtMonday;

  @NonNull
  public final TextView txtSaturday;

  @NonNull
  public final TextView txtSunday;

  @NonNull
  public final TextView txtThursday;

  @NonNull
  public final TextView txtTuesday;

  @NonNull
  public final TextView txtWednesday;

  /**
   * Arguments are positional and alphabetical, so swapping two TextView arguments here still
   * compiles but binds the wrong days.
   */
  public ComponentWeekDaySelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView txtFriday, @NonNull TextView txtMonday, @NonNull TextView txtSaturday, @NonNull TextView txtSunday, @NonNull TextView txtThursday, @NonNull TextView txtTuesday, @NonNull TextView txtWednesday) {
    this.txtFriday = txtFriday;
    this.txtMonday = txtMonday;
    this.txtSaturday = txtSaturday;
    this.txtSunday = txtSunday;
    this.txtThursday = txtThursday;
    this.txtTuesday = txtTuesday;
    this.txtWednesday = txtWednesday;
  }

  @NonNull
  public static ComponentWeekDaySelectorBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so the throw after the block names the view that
    // stopped the search.
    int id;
    missingId: {
      id = R.id.txtFriday;
      TextView txtFriday = ViewFinder.findChildViewById(rootView, id);
      if (txtFriday == null) {
        break missingId;
      }

      // Example: Monday and Sunday are both absent while Friday is present, so the search stops
      // here and the message names txtMonday, not txtSunday.
      id = R.id.txtMonday;
      TextView txtMonday = ViewFinder.findChildViewById(rootView, id);
      if (txtMonday == null) {
        break missingId;
      }

      id = R.id.txtSaturday;
      TextView txtSaturday = ViewFinder.findChildViewById(rootView, id);
      if (txtSaturday == null) {
        break missingId;
      }

      id = R.id.txtSunday;
      TextView txtSunday = ViewFinder.findChildViewById(rootView, id);
      if (txtSunday == null) {
        break missingId;
      }

      id = R.id.txtThursday;
      TextView txtThursday = ViewFinder.findChildViewById(rootView, id);
      if (txtThursday == null) {
        break missingId;
      }

      id = R.id.txtTuesday;
      TextView txtTuesday = ViewFinder.findChildViewById(rootView, id);
      if (txtTuesday == null) {
        break missingId;
      }

      id = R.id.txtWednesday;
      TextView txtWednesday = ViewFinder.findChildViewById(rootView, id);
      if (txtWednesday == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; any other type fails with
      // ClassCastException.
      return new ComponentWeekDaySelectorBinding((LinearLayout) rootView, txtFriday, txtMonday, txtSaturday, txtSunday, txtThursday, txtTuesday, txtWednesday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
