package app.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

public final class TitleSubtitleBinding {
  public final ConstraintLayout rootView;

  public final TextView subtitle;

  public final TextView title;

  public TitleSubtitleBinding(
      ConstraintLayout rootView,
      TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Identical to the three-argument constructor; variant is discarded.
   */
  public TitleSubtitleBinding(
      ConstraintLayout rootView,
      TextView subtitle,
      TextView title,
      int variant) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The day name of an {@code item_selected_event_day} row, held as the title. */
  public TextView getTxtDay() {
    return title;
  }

  /** The hour range of an {@code item_selected_event_day} row, held as the subtitle. */
  public TextView getTxtSinceTo() {
    return subtitle;
  }

  /** Binds an inflated {@code item_selected_event_day}: txtDay is the title, txtSinceTo the subtitle. */
  public static TitleSubtitleBinding bind(View rootView) {
    int id = R.id.txtDay;
    TextView txtDay = ViewFinder.findChildViewById(rootView, id);
    if (txtDay != null) {
      id = R.id.txtSinceTo;
      TextView txtSinceTo = ViewFinder.findChildViewById(rootView, id);
      if (txtSinceTo != null) {
        return new TitleSubtitleBinding((ConstraintLayout) rootView, txtSinceTo, txtDay);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
