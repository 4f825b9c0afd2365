/*
 * Keeps references to the views of a layout that holds a TimePicker, two cards and six groups of
 * layout, icon and label. The views are either passed straight to a constructor or found by bind
 * under a fixed list of ids. bind looks up every id in array order, throws on the first one
 * absent, then casts the results by position into the second constructor. Both constructors accept
 * more views than the class stores and ignore the surplus. The id getters don't read the fields:
 * each one searches rootView again at call time.
 */
package app.bindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelBackButton;
import views.ViewFinder;

public final class ServiceScheduleBinding {
  /** The bound layout's root. */
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final View startView;

  @NonNull
  public final View endView;

  @NonNull
  public final View cardView;

  @NonNull
  public final ViewGroup backButtonContainer;

  @NonNull
  public final View timeRowView;

  @NonNull
  public final View timePicker;

  @NonNull
  public final TextView titleText;

  /**
   * Stores eleven of its 26 arguments. containerLayout, innerLayout, guideline, the six icons and
   * the six labels are accepted but not kept.
   */
  public ServiceScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout innerLayout, @NonNull Guideline guideline,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon,
      @NonNull ImageView startView, @NonNull ImageView endView,
      @NonNull WebelBackButton backButtonContainer, @NonNull ImageView cardView,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel,
      @NonNull TextView titleText, @NonNull TextView timeRowView, @NonNull TextView timePicker) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.startView = startView;
    this.endView = endView;
    this.backButtonContainer = backButtonContainer;
    this.cardView = cardView;
    this.titleText = titleText;
    this.timeRowView = timeRowView;
    this.timePicker = timePicker;
  }

  /**
   * Also stores eleven arguments. containerLayout, innerLayout, extraLayout, the six icons and the
   * six labels are dropped.
   */
  public ServiceScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout innerLayout, @NonNull ConstraintLayout extraLayout,
      @NonNull ConstraintLayout startView, @NonNull ConstraintLayout endView,
      @NonNull MaterialCardView cardView, @NonNull MaterialCardView backButtonContainer,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon,
      @NonNull LinearLayout timeRowView, @NonNull TimePicker timePicker,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.startView = startView;
    this.endView = endView;
    this.cardView = cardView;
    this.backButtonContainer = backButtonContainer;
    this.timeRowView = timeRowView;
    this.timePicker = timePicker;
    this.titleText = titleText;
  }

  /**
   * Binds component_start_hour_selector (the second constructor's layout); throws naming the first
   * id it lacks.
   */
  @NonNull
  public static ServiceScheduleBinding bind(@NonNull View rootView) {
    // This order must match the second constructor's parameters after rootView, because results
    // are cast by index: v[8] is cvExact and becomes cardView, and v[17] is timePicker.
    int[] ids = {R.id.cl69, R.id.cl912, R.id.cl1215, R.id.cl1518, R.id.cl1821, R.id.cl2100,
        R.id.clStart, R.id.clEnd, R.id.cvExact, R.id.cvFlexible,
        R.id.ic69, R.id.ic912, R.id.ic1215, R.id.ic1518, R.id.ic1821, R.id.ic2100,
        R.id.llSelected, R.id.timePicker,
        R.id.txt69, R.id.txt912, R.id.txt1215, R.id.txt1518, R.id.txt1821, R.id.txt2100,
        R.id.txtTitle};
    View[] v = new View[ids.length];
    for (int n = 0; n < ids.length; n++) {
      // The loop throws at the first null, so with both cl69 and txtTitle absent the message names
      // cl69.
      v[n] = ViewFinder.findChildViewById(rootView, ids[n]);
      if (v[n] == null) {
        String missingId = rootView.getResources().getResourceName(ids[n]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // rootView itself must be a ConstraintLayout. cl69, cl1821 and cl2100, the icons and every
    // label except txtTitle are passed only to be dropped by the constructor.
    return new ServiceScheduleBinding((ConstraintLayout) rootView,
        (ConstraintLayout) v[0], (ConstraintLayout) v[1], (ConstraintLayout) v[2],
        (ConstraintLayout) v[3], (ConstraintLayout) v[4], (ConstraintLayout) v[5],
        (ConstraintLayout) v[6], (ConstraintLayout) v[7],
        (MaterialCardView) v[8], (MaterialCardView) v[9],
        (ImageView) v[10], (ImageView) v[11], (ImageView) v[12], (ImageView) v[13],
        (ImageView) v[14], (ImageView) v[15],
        (LinearLayout) v[16], (TimePicker) v[17],
        (TextView) v[18], (TextView) v[19], (TextView) v[20], (TextView) v[21],
        (TextView) v[22], (TextView) v[23], (TextView) v[24]);
  }

  // The views under the names view binding gives their ids.

  @NonNull
  public ConstraintLayout getCl69() {
    // No field keeps cl69, so this lookup is how callers reach it. Each call searches the tree
    // anew.
    return rootView.findViewById(R.id.cl69);
  }

  @NonNull
  public ConstraintLayout getCl912() {
    // bind also stores this view as mainLayout.
    return rootView.findViewById(R.id.cl912);
  }

  @NonNull
  public ConstraintLayout getCl1215() {
    // bind also stores this view as contentLayout.
    return rootView.findViewById(R.id.cl1215);
  }

  @NonNull
  public ConstraintLayout getCl1518() {
    // bind also stores this view as bottomLayout.
    return rootView.findViewById(R.id.cl1518);
  }

  @NonNull
  public ConstraintLayout getCl1821() {
    // No field keeps cl1821, because the constructor drops it as innerLayout.
    return rootView.findViewById(R.id.cl1821);
  }

  @NonNull
  public ConstraintLayout getCl2100() {
    // No field keeps cl2100, because the constructor drops it as extraLayout.
    return rootView.findViewById(R.id.cl2100);
  }

  @NonNull
  public ImageView getIc69() {
    // Icons are never stored, so all six icon getters search by id on every call. The generic
    // result is cast to ImageView, which throws if a view of another type has that id.
    return rootView.findViewById(R.id.ic69);
  }

  @NonNull
  public ImageView getIc912() {
    return rootView.findViewById(R.id.ic912);
  }

  @NonNull
  public ImageView getIc1215() {
    return rootView.findViewById(R.id.ic1215);
  }

  @NonNull
  public ImageView getIc1518() {
    return rootView.findViewById(R.id.ic1518);
  }

  @NonNull
  public ImageView getIc1821() {
    return rootView.findViewById(R.id.ic1821);
  }

  @NonNull
  public ImageView getIc2100() {
    return rootView.findViewById(R.id.ic2100);
  }

  @NonNull
  public TextView getTxt69() {
    // Like the icons, the six labels are not kept in fields and are looked up each time.
    return rootView.findViewById(R.id.txt69);
  }

  @NonNull
  public TextView getTxt912() {
    return rootView.findViewById(R.id.txt912);
  }

  @NonNull
  public TextView getTxt1215() {
    return rootView.findViewById(R.id.txt1215);
  }

  @NonNull
  public TextView getTxt1518() {
    return rootView.findViewById(R.id.txt1518);
  }

  @NonNull
  public TextView getTxt1821() {
    return rootView.findViewById(R.id.txt1821);
  }

  @NonNull
  public TextView getTxt2100() {
    return rootView.findViewById(R.id.txt2100);
  }

  @NonNull
  public LinearLayout getLlSelected() {
    // bind stored the view it found for llSelected in timeRowView; this getter reads the current
    // tree instead.
    return rootView.findViewById(R.id.llSelected);
  }
}
