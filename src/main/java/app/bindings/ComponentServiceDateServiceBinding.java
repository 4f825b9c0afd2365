/*
 * Binds the date-range layout of the service date under a ConstraintLayout root: a RecyclerView,
 * start date text, end date container, two more texts, a container for the editable-start note and
 * the edit text. Fields keep their names from the layout ids, whatever those views show. bind
 * checks the seven children in order and throws on the first missing one, so a returned binding is
 * complete. inflate either just creates the view or also attaches it to the given parent before
 * binding.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * View binding of R.layout.component_service_date_service, WebelServiceDate's date range: the
 * schedules list, the start and end dates, the note on an editable start and the edit link.
 */
public final class ComponentServiceDateServiceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView verifiedIcon;

  @NonNull
  public final TextView txtStartDate;

  @NonNull
  public final ConstraintLayout clEndDate;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final ConstraintLayout clIsStartDateEditable;

  @NonNull
  public final TextView separatorView;

  @NonNull
  public final TextView txtEdit;

  /**
   * The constructor is private, so callers get instances only through bind, which guarantees every
   * argument is non-null.
   */
  private ComponentServiceDateServiceBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView verifiedIcon, @NonNull TextView txtStartDate, @NonNull ConstraintLayout clEndDate, @NonNull TextView ratingText, @NonNull ConstraintLayout clIsStartDateEditable, @NonNull TextView separatorView, @NonNull TextView txtEdit) {
    this.rootView = rootView;
    this.verifiedIcon = verifiedIcon;
    this.txtStartDate = txtStartDate;
    this.clEndDate = clEndDate;
    this.ratingText = ratingText;
    this.clIsStartDateEditable = clIsStartDateEditable;
    this.separatorView = separatorView;
    this.txtEdit = txtEdit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentServiceDateServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created with no parent and no attaching; the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentServiceDateServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.component_service_date_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentServiceDateServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the break carries the failing id. Example: if
    // ratingText is missing, verifiedIcon, txtStartDate and clEndDate pass, id is R.id.ratingText,
    // and the exception names that id without checking the last three views.
    missingId: {
      id = R.id.verifiedIcon;
      // verifiedIcon is declared and cast as a RecyclerView, so the view under this id must be
      // one, or ClassCastException is thrown.
      RecyclerView verifiedIcon = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (verifiedIcon == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      TextView txtStartDate = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.clEndDate;
      ConstraintLayout clEndDate = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clEndDate == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.clIsStartDateEditable;
      ConstraintLayout clIsStartDateEditable = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clIsStartDateEditable == null) {
        break missingId;
      }

      id = R.id.separatorView;
      // separatorView is cast to TextView, so the view with this id must be a TextView or a
      // subclass of it.
      TextView separatorView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.txtEdit;
      TextView txtEdit = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtEdit == null) {
        break missingId;
      }

      // Control reaches this line only when all seven lookups returned views. The root must be a
      // ConstraintLayout.
      return new ComponentServiceDateServiceBinding((ConstraintLayout) rootView, verifiedIcon, txtStartDate, clEndDate, ratingText, clIsStartDateEditable, separatorView, txtEdit);
    }
    // id identifies the lookup that returned null, and getResourceName turns it into the
    // package:id/name form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
