/*
 * Binds the views of the component_switch merge layout after they have been inflated into a
 * caller's parent. inflate requires a parent, inflates the merged views into it and calls bind on
 * that parent. bind looks up the container, icon, paint and tint views in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelToggleSwitch;

import views.ViewFinder;

/**
 * View binding of R.layout.component_switch, a merge layout: the row, its switch, title and subtitle.
 */
public final class ComponentSwitchBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView icon;

  @NonNull
  public final WebelToggleSwitch paint;

  @NonNull
  public final TextView tint;

  public ComponentSwitchBinding(@NonNull View rootView, @NonNull ConstraintLayout container, @NonNull TextView icon, @NonNull WebelToggleSwitch paint, @NonNull TextView tint) {
    this.container = container;
    this.icon = icon;
    this.paint = paint;
    this.tint = tint;
  }

  /**
   * The layout's root is a merge tag: its views are inflated straight into parent.
   */
  @NonNull
  public static ComponentSwitchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent to receive its views, so null is rejected
    // up front, with the argument name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the merged views become its children and
    // bind can find them by searching parent.
    inflater.inflate(R.layout.component_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      TextView icon = ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.paint;
      WebelToggleSwitch paint = ViewFinder.findChildViewById(rootView, id);
      if (paint == null) {
        break missingId;
      }

      id = R.id.tint;
      TextView tint = ViewFinder.findChildViewById(rootView, id);
      if (tint == null) {
        break missingId;
      }

      // rootView is passed through uncast: for a merge layout it is the caller's parent and can be
      // any View type.
      return new ComponentSwitchBinding(rootView, container, icon, paint, tint);
    }
    // Example: container and icon are found but paint is missing, so id is left on paint's id, the
    // message names paint, and tint is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
