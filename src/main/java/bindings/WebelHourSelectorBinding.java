/*
 * Binds the inner TextInputLayout and TextInputEditText of the text-input layout into a holder
 * with its root. inflate inflates the layout and passes the root to bind, which either returns the
 * holder or throws naming the id it could not find.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import es.zalvivo.webel.R;

import views.ViewFinder;

/**
 * View binding of R.layout.component_text_input_layout, the field WebelTextInputLayout shows: an
 * inner TextInputLayout and its TextInputEditText.
 */
public final class WebelHourSelectorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  public WebelHourSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebelHourSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout parameters here; it is used by addView below and must be
    // non-null when attachToParent is true, even though it is marked @Nullable.
    View root = inflater.inflate(R.layout.component_text_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebelHourSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labelled block with id still set to that lookup, so the
    // code after the block names the missing view; the block ends without a throw only through the
    // return.
    missingId: {
      id = R.id.textInputEditText;
      TextInputEditText textInputEditText = ViewFinder.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewFinder.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; it runs only after both lookups
      // succeed.
      return new WebelHourSelectorBinding((ConstraintLayout) rootView, textInputEditText, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
