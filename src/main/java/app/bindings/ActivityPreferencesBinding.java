/*
 * Binds the activity_preferences layout to its three required views: the content container, the
 * upper bar and the lower bar. inflate creates the layout and passes the root to bind, which
 * checks each id in turn and throws on the first one that is absent. Once built, a binding is
 * fixed, and the root it holds is a ConstraintLayout.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * Binding of activity_preferences: the upper bar, the container the selector fragment is put in,
 * and the lower bar with the next button.
 */
public final class ActivityPreferencesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final WebelUpperBar webelUpperBar;

  @NonNull
  public final WebelLowerBar wlbNext;

  /**
   * Only bind calls this, and only once all three views have been found.
   */
  private ActivityPreferencesBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout content,
      @NonNull WebelUpperBar webelUpperBar, @NonNull WebelLowerBar wlbNext) {
    this.rootView = rootView;
    this.content = content;
    this.webelUpperBar = webelUpperBar;
    this.wlbNext = wlbNext;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are taken from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_preferences, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id set to the missing view's id; reaching the return means all
    // three were found.
    missingId: {
      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.webelUpperBar;
      WebelUpperBar webelUpperBar = (WebelUpperBar) ViewFinder.findChildViewById(rootView, id);
      if (webelUpperBar == null) {
        break missingId;
      }

      id = R.id.wlbNext;
      // For example, if only wlbNext is absent, the third check breaks and the message names
      // R.id.wlbNext.
      WebelLowerBar wlbNext = (WebelLowerBar) ViewFinder.findChildViewById(rootView, id);
      if (wlbNext == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ActivityPreferencesBinding((ConstraintLayout) rootView, content, webelUpperBar,
          wlbNext);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
