/*
 * Binds the activity_my_profile layout to typed view fields. inflate builds the layout and hands
 * its root to bind, which looks up each required view by id in a fixed order. bind then either
 * builds the binding with all seven views or throws, naming the first id it could not find. The
 * fields are final and set once in the private constructor, so any binding that exists holds every
 * view, and its root must be a ConstraintLayout.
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
import androidx.core.widget.NestedScrollView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelEmptyRecyclerView;
import es.zalvivo.webel.components.WebelProfileImageDescription;
import es.zalvivo.webel.components.WebelRating;
import views.ViewFinder;

/**
 * Binding of activity_my_profile: the back and edit icons, the name title, and in the scroll view
 * the profile description, its ratings and the no-ratings state.
 */
public final class ActivityMyProfileBinding {
  /**
   * Kept private and handed out through getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final WebelProfileImageDescription guideBottom;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final WebelEmptyRecyclerView wervNoValoration;

  @NonNull
  public final WebelRating wvRating;

  /**
   * Private, so bind is the only way in, and bind calls this only after every lookup returned a
   * view; this is what backs the NonNull marks on the fields.
   */
  private ActivityMyProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelText,
      @NonNull WebelProfileImageDescription guideBottom, @NonNull ImageView ivBack,
      @NonNull ImageView ivEdit, @NonNull NestedScrollView nsvContent,
      @NonNull WebelEmptyRecyclerView wervNoValoration, @NonNull WebelRating wvRating) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.guideBottom = guideBottom;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.nsvContent = nsvContent;
    this.wervNoValoration = wervNoValoration;
    this.wvRating = wvRating;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML are not applied, and the view
    // is left unattached for the caller to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout's root as the returned view, which bind needs; with
    // true, LayoutInflater would return the parent instead. A non-null parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, landing on the
    // throw below with id still holding the id that failed.
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that was missing.
      id = R.id.cancelText;
      TextView cancelText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.guideBottom;
      WebelProfileImageDescription guideBottom = (WebelProfileImageDescription) ViewFinder.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.wervNoValoration;
      WebelEmptyRecyclerView wervNoValoration = (WebelEmptyRecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (wervNoValoration == null) {
        break missingId;
      }

      id = R.id.wvRating;
      WebelRating wvRating = (WebelRating) ViewFinder.findChildViewById(rootView, id);
      if (wvRating == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityMyProfileBinding((ConstraintLayout) rootView, cancelText, guideBottom,
          ivBack, ivEdit, nsvContent, wervNoValoration, wvRating);
    }
    // For example, if ivEdit is missing, the first four lookups pass, id holds R.id.ivEdit, and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
