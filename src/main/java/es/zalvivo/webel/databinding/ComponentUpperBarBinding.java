/*
 * Gives typed access to an inflated component_upper_bar layout: a back ImageView, two title
 * TextViews and a WebelSeparatorView. inflate builds the tree detached, attaches it with addView
 * on request and passes it to bind. bind looks the four views up in that order, casts the root to
 * ConstraintLayout and throws a NullPointerException naming the first id it cannot find.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelSeparatorView;

import views.ViewFinder;

/**
 * View binding of R.layout.component_upper_bar: its root and the views the callers use.
 */
public final class ComponentUpperBarBinding {
  /**
   * Each of the four view fields is set only after bind has found that view, so none is null in a
   * built binding.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView txtUpperTitle;

  @NonNull
  public final TextView txtUpperTitleLow;

  @NonNull
  public final WebelSeparatorView wsUpperBar;

  public ComponentUpperBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView txtUpperTitle, @NonNull TextView txtUpperTitleLow, @NonNull WebelSeparatorView wsUpperBar) {
    this.ivBack = ivBack;
    this.txtUpperTitle = txtUpperTitle;
    this.txtUpperTitleLow = txtUpperTitleLow;
    this.wsUpperBar = wsUpperBar;
  }

  /**
   * parent supplies layout params during inflation. With attachToParent true it must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static ComponentUpperBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_upper_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentUpperBarBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewFinder.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.txtUpperTitle;
      TextView txtUpperTitle = ViewFinder.findChildViewById(rootView, id);
      if (txtUpperTitle == null) {
        break missingId;
      }

      id = R.id.txtUpperTitleLow;
      TextView txtUpperTitleLow = ViewFinder.findChildViewById(rootView, id);
      if (txtUpperTitleLow == null) {
        break missingId;
      }

      id = R.id.wsUpperBar;
      WebelSeparatorView wsUpperBar = ViewFinder.findChildViewById(rootView, id);
      if (wsUpperBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, failing with ClassCastException if the layout
      // root is another type.
      return new ComponentUpperBarBinding((ConstraintLayout) rootView, ivBack, txtUpperTitle, txtUpperTitleLow, wsUpperBar);
    }
    // Example: ivBack and txtUpperTitle are found but txtUpperTitleLow is absent, so the search
    // stops there and the message names txtUpperTitleLow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
