/*
 * Binds three item layouts that each wrap one text view in a root ConstraintLayout. Each binding
 * keeps the root twice, as rootView and container, and the text view once. Each factory inflates
 * its layout without attaching it and throws NullPointerException naming the text view's id if it
 * is absent.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/** Holds the views of the item layouts that consist of a single text view. */
public final class TextItemBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final TextView text;

  /**
   * The variant number is accepted but not stored, so the object does not record which of the
   * three layouts it holds.
   */
  public TextItemBinding(
      ConstraintLayout rootView,
      ConstraintLayout container,
      TextView text,
      int variant) {
    this.rootView = rootView;
    this.container = container;
    this.text = text;
  }

  /**
   * Inflates item_add_button_recycler with attachToParent false, so parent only supplies layout
   * params and the caller attaches the root.
   */
  public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_add_button_recycler, parent, false);
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // rather than the missing-view message.
      ConstraintLayout container = (ConstraintLayout) root;

      id = R.id.txtText;
      TextView text = (TextView) ViewFinder.find(root, R.id.txtText);
      if (text == null) {
        break missingId;
      }

      // The root is passed as both rootView and container, so getRoot and getClItem return the
      // same view.
      return new TextItemBinding(container, container, text, 0);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same steps as inflate, but for item_empty_title, whose text view has the id txtTitle.
   */
  public static TextItemBinding inflateEmptyTitle(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_empty_title, parent, false);
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) root;

      id = R.id.txtTitle;
      TextView text = (TextView) ViewFinder.find(root, R.id.txtTitle);
      if (text == null) {
        break missingId;
      }

      return new TextItemBinding(container, container, text, 3);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same steps again for item_version, whose text view has the id txtVersion.
   */
  public static TextItemBinding inflateVersion(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_version, parent, false);
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) root;

      id = R.id.txtVersion;
      TextView text = (TextView) ViewFinder.find(root, R.id.txtVersion);
      if (text == null) {
        break missingId;
      }

      return new TextItemBinding(container, container, text, 7);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The title label of the text item layouts. */
  public TextView getTxtTitle() {
    // getTxtTitle and getTxtDay return the same stored text view, whichever layout was inflated.
    return text;
  }

  /** The day label of item_day_message. */
  public TextView getTxtDay() {
    return text;
  }

  /** The root of item_day_message, which is its item layout. */
  public ConstraintLayout getClItem() {
    return container;
  }
}
