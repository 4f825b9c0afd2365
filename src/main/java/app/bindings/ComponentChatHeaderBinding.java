/*
 * Gives typed access to the chat header's views: a chip group, a horizontal scroll view, two
 * constraint layouts, a separator, the title and subtitle texts and the book button, all under a
 * VeilLayout root. inflate builds the layout and delegates to bind. bind resolves the eight
 * children by id inside a labelled block, and any miss breaks out to a single throw that reports
 * the id being looked up. The root is reached through veilLayout, which bind sets to the root view
 * itself.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelSeparatorView;

import views.ViewFinder;

/**
 * View binding of R.layout.component_chat_header: its root and the views the callers use.
 */
public final class ComponentChatHeaderBinding {
  /**
   * This is the root view itself, not a nested child: bind casts rootView and passes that same
   * reference in for this field.
   */
  @NonNull
  public final VeilLayout veilLayout;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout clButtons;

  @NonNull
  public final ConstraintLayout clServiceInfo;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final WebelSeparatorView separator;

  @NonNull
  public final TextView txtServiceInfoSubtitle;

  @NonNull
  public final TextView txtServiceInfoTitle;

  @NonNull
  public final WebelMainButton wbtnBook;

  /**
   * Public, so a caller can assemble a binding from views it found itself. Unlike bind, it takes
   * the views as given without checking them.
   */
  public ComponentChatHeaderBinding(@NonNull VeilLayout rootView, @NonNull VeilLayout veilLayout, @NonNull ChipGroup chipGroup, @NonNull ConstraintLayout clButtons, @NonNull ConstraintLayout clServiceInfo, @NonNull HorizontalScrollView scrollView, @NonNull WebelSeparatorView separator, @NonNull TextView txtServiceInfoSubtitle, @NonNull TextView txtServiceInfoTitle, @NonNull WebelMainButton wbtnBook) {
    this.veilLayout = veilLayout;
    this.chipGroup = chipGroup;
    this.clButtons = clButtons;
    this.clServiceInfo = clServiceInfo;
    this.scrollView = scrollView;
    this.separator = separator;
    this.txtServiceInfoSubtitle = txtServiceInfoSubtitle;
    this.txtServiceInfoTitle = txtServiceInfoTitle;
    this.wbtnBook = wbtnBook;
  }

  @NonNull
  public static ComponentChatHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching depends on the flag, so a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.component_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Before each search the code stores the target id in id, so when a view is missing the break
    // leaves id holding that view's id for the message below. Example: if clServiceInfo is absent,
    // chipGroup and clButtons succeed, id is R.id.clServiceInfo at the break, and the exception
    // names that view.
    missingId: {
      // The cast runs before any lookup, so a root that is not a VeilLayout throws
      // ClassCastException rather than the missing-view exception.
      VeilLayout veilLayout = (VeilLayout) rootView;

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewFinder.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.clButtons;
      ConstraintLayout clButtons = ViewFinder.findChildViewById(rootView, id);
      if (clButtons == null) {
        break missingId;
      }

      id = R.id.clServiceInfo;
      ConstraintLayout clServiceInfo = ViewFinder.findChildViewById(rootView, id);
      if (clServiceInfo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewFinder.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      WebelSeparatorView separator = ViewFinder.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtServiceInfoSubtitle;
      TextView txtServiceInfoSubtitle = ViewFinder.findChildViewById(rootView, id);
      if (txtServiceInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.txtServiceInfoTitle;
      TextView txtServiceInfoTitle = ViewFinder.findChildViewById(rootView, id);
      if (txtServiceInfoTitle == null) {
        break missingId;
      }

      id = R.id.wbtnBook;
      WebelMainButton wbtnBook = ViewFinder.findChildViewById(rootView, id);
      if (wbtnBook == null) {
        break missingId;
      }

      // Control reaches this line only when all eight lookups returned non-null.
      return new ComponentChatHeaderBinding((VeilLayout) rootView, veilLayout, chipGroup, clButtons, clServiceInfo, scrollView, separator, txtServiceInfoSubtitle, txtServiceInfoTitle, wbtnBook);
    }
    // getResourceName gives the full package:type/entry form of the id, for example
    // es.zalvivo.webel:id/wbtnBook.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
