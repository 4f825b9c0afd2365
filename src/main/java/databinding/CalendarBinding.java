/*
 * Binds the calendar component layout. inflate builds R.layout.component_calendar, adds it to the
 * parent only on request, and passes the root to bind. bind looks up six ids in order inside a
 * labeled block, builds the object only if all six are present, and otherwise throws with the name
 * of the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.calendar.WrapGridView;

import views.ViewFinder;

/**
 * View binding of R.layout.component_calendar, the month grid of WebelCalendar: its root and the
 * views the calendar uses.
 */
public final class CalendarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnNext and btnPrev are typed only as View, so any view class in the XML satisfies bind; code
   * using them must not assume a button type.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrev;

  @NonNull
  public final WrapGridView gridView;

  @NonNull
  public final ImageView ivCollapse;

  @NonNull
  public final TextView txtDateDay;

  @NonNull
  public final View vBottom;

  private CalendarBinding(@NonNull ConstraintLayout rootView, @NonNull View btnNext, @NonNull View btnPrev, @NonNull WrapGridView gridView, @NonNull ImageView ivCollapse, @NonNull TextView txtDateDay, @NonNull View vBottom) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.gridView = gridView;
    this.ivCollapse = ivCollapse;
    this.txtDateDay = txtDateDay;
    this.vBottom = vBottom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload. parent may be null only when attachToParent is false, because
   * addView is called on it otherwise.
   */
  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id set to the lookup that failed, which matches the nested
    // ifs of the other bindings. The code after the block runs only on failure.
    missingId: {
      id = R.id.btnNext;
      View btnNext = ViewFinder.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      View btnPrev = ViewFinder.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.gridView;
      WrapGridView gridView = ViewFinder.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ivCollapse;
      ImageView ivCollapse = ViewFinder.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.txtDateDay;
      TextView txtDateDay = ViewFinder.findChildViewById(rootView, id);
      if (txtDateDay == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewFinder.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new CalendarBinding((ConstraintLayout) rootView, btnNext, btnPrev, gridView, ivCollapse, txtDateDay, vBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
