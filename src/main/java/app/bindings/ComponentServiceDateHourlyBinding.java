/*
 * Binds the hourly layout of the service date: a ConstraintLayout root with an add-to-calendar row
 * (container, icon and text) and texts for the day, start, end, duration and edit action. inflate
 * creates the view, attaches it only when asked and passes it to bind. bind resolves all eight
 * children and either returns a fully populated binding or throws naming the first absent id.
 * Every field is final and public except the root, which callers reach through getRoot.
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
 * View binding of R.layout.component_service_date_hourly, WebelServiceDate's single day: the day,
 * start and end hours and duration, the add-to-calendar row and the edit link.
 */
public final class ComponentServiceDateHourlyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddToCalendar;

  @NonNull
  public final ImageView ivAddToCalendar;

  @NonNull
  public final TextView txtAddToCalendar;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtStart;

  @NonNull
  public final TextView txtEnd;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtEdit;

  /**
   * The constructor is private, so every instance comes from bind with all eight views confirmed
   * non-null.
   */
  private ComponentServiceDateHourlyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAddToCalendar, @NonNull ImageView ivAddToCalendar, @NonNull TextView txtAddToCalendar, @NonNull TextView txtDay, @NonNull TextView txtStart, @NonNull TextView txtEnd, @NonNull TextView txtDuration, @NonNull TextView txtEdit) {
    this.rootView = rootView;
    this.clAddToCalendar = clAddToCalendar;
    this.ivAddToCalendar = ivAddToCalendar;
    this.txtAddToCalendar = txtAddToCalendar;
    this.txtDay = txtDay;
    this.txtStart = txtStart;
    this.txtEnd = txtEnd;
    this.txtDuration = txtDuration;
    this.txtEdit = txtEdit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentServiceDateHourlyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent and is not attached, so its layout_ attributes get no
    // layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentServiceDateHourlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root.
    // Attaching is then done explicitly, and only when the flag is true.
    View root = inflater.inflate(R.layout.component_service_date_hourly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentServiceDateHourlyBinding bind(@NonNull View rootView) {
    int id;
    // The views are checked in declaration order, and id is set before each search. Example: if
    // the row's three views and txtDay and txtStart are found but txtEnd is not, control breaks
    // with id = R.id.txtEnd, and txtDuration and txtEdit are never searched.
    missingId: {
      id = R.id.clAddToCalendar;
      // A view with this id that is not a ConstraintLayout makes the cast throw ClassCastException
      // before the null check runs.
      ConstraintLayout clAddToCalendar = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clAddToCalendar == null) {
        break missingId;
      }

      id = R.id.ivAddToCalendar;
      ImageView ivAddToCalendar = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivAddToCalendar == null) {
        break missingId;
      }

      id = R.id.txtAddToCalendar;
      TextView txtAddToCalendar = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtAddToCalendar == null) {
        break missingId;
      }

      id = R.id.txtDay;
      TextView txtDay = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtStart;
      TextView txtStart = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.txtEnd;
      TextView txtEnd = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtEnd == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtEdit;
      TextView txtEdit = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtEdit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ComponentServiceDateHourlyBinding((ConstraintLayout) rootView, clAddToCalendar, ivAddToCalendar, txtAddToCalendar, txtDay, txtStart, txtEnd, txtDuration, txtEdit);
    }
    // The message uses the full resource name of the id that failed, for example
    // es.zalvivo.webel:id/txtEnd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
