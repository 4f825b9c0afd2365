/*
 * Binds the recurring-service layout of the service date: a ConstraintLayout root with the
 * rvSelectedDay list, start and end date texts, the end date container, a WebelCalendar and an
 * info icon. Callers inflate, optionally attaching to a parent, and bind resolves the six children
 * in a fixed order, throwing on the first one it cannot find. Every field is final and is set only
 * by the private constructor, which only bind calls.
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
import androidx.recyclerview.widget.RecyclerView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.calendar.WebelCalendar;
import views.ViewFinder;

/**
 * View binding of R.layout.component_service_date_calendar_service, WebelServiceDate's recurring
 * service: the schedules list, the start and end dates, the month calendar and the info icon.
 */
public final class ComponentServiceDateCalendarServiceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSelectedDay;

  @NonNull
  public final TextView txtStartDate;

  @NonNull
  public final TextView txtEndDate;

  @NonNull
  public final ConstraintLayout clEndDate;

  @NonNull
  public final WebelCalendar cvService;

  @NonNull
  public final ImageView ivInfo;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind has already
   * confirmed that none of these views is null.
   */
  private ComponentServiceDateCalendarServiceBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvSelectedDay, @NonNull TextView txtStartDate, @NonNull TextView txtEndDate, @NonNull ConstraintLayout clEndDate, @NonNull WebelCalendar cvService, @NonNull ImageView ivInfo) {
    this.rootView = rootView;
    this.rvSelectedDay = rvSelectedDay;
    this.txtStartDate = txtStartDate;
    this.txtEndDate = txtEndDate;
    this.clEndDate = clEndDate;
    this.cvService = cvService;
    this.ivInfo = ivInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentServiceDateCalendarServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent and is not attached; the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentServiceDateCalendarServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true it must be non-null, or addView
    // fails.
    View root = inflater.inflate(R.layout.component_service_date_calendar_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentServiceDateCalendarServiceBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run rvSelectedDay, txtStartDate, txtEndDate, clEndDate, cvService, ivInfo. id is
    // reassigned before each one, so if cvService is missing, id stays R.id.cvService, the message
    // names it, and ivInfo is never checked.
    missingId: {
      id = R.id.rvSelectedDay;
      RecyclerView rvSelectedDay = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvSelectedDay == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      TextView txtStartDate = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      TextView txtEndDate = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.clEndDate;
      ConstraintLayout clEndDate = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clEndDate == null) {
        break missingId;
      }

      id = R.id.cvService;
      // If the view with this id exists but is not a WebelCalendar, the cast throws
      // ClassCastException instead of the missing-view error.
      WebelCalendar cvService = (WebelCalendar) ViewFinder.findChildViewById(rootView, id);
      if (cvService == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      // Control reaches this line only after all six lookups succeed. The root itself must be a
      // ConstraintLayout, or the cast throws.
      return new ComponentServiceDateCalendarServiceBinding((ConstraintLayout) rootView, rvSelectedDay, txtStartDate, txtEndDate, clEndDate, cvService, ivInfo);
    }
    // id still holds the id of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
