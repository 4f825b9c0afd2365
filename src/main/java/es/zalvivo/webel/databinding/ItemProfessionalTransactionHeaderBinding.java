/*
 * Holds typed references to the twelve child views of the transaction header layout, plus its
 * ConstraintLayout root. Callers get an instance from inflate, which inflates the layout and hands
 * its root to bind, or they call bind on a root they already inflated. bind looks every id up in a
 * fixed order, and the private constructor stores the results in final fields. An instance
 * therefore exists only when all twelve views were found.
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
import androidx.constraintlayout.widget.Guideline;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/**
 * View binding of R.layout.item_professional_transaction_header: its root and the views the callers use.
 */
public final class ItemProfessionalTransactionHeaderBinding {
  /**
   * Exposed through getRoot. bind fills it by casting the view it was given, so it is the same
   * object the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBalance;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final Guideline guideline132;

  @NonNull
  public final Guideline guideline133;

  @NonNull
  public final ImageView imageView121;

  @NonNull
  public final ImageView ivIban;

  @NonNull
  public final TextView textView120;

  @NonNull
  public final TextView textView121;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextView txtToBePaid;

  @NonNull
  public final View view5;

  @NonNull
  public final WebelMainButton wbtnTransfer;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null as
   * the annotations state.
   */
  private ItemProfessionalTransactionHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBalance, @NonNull ConstraintLayout clHelp, @NonNull Guideline guideline132, @NonNull Guideline guideline133, @NonNull ImageView imageView121, @NonNull ImageView ivIban, @NonNull TextView textView120, @NonNull TextView textView121, @NonNull TextView txtBalance, @NonNull TextView txtToBePaid, @NonNull View view5, @NonNull WebelMainButton wbtnTransfer) {
    this.rootView = rootView;
    this.clBalance = clBalance;
    this.clHelp = clHelp;
    this.guideline132 = guideline132;
    this.guideline133 = guideline133;
    this.imageView121 = imageView121;
    this.ivIban = ivIban;
    this.textView120 = textView120;
    this.textView121 = textView121;
    this.txtBalance = txtBalance;
    this.txtToBePaid = txtToBePaid;
    this.view5 = view5;
    this.wbtnTransfer = wbtnTransfer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfessionalTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfessionalTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.item_professional_transaction_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfessionalTransactionHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // A break leaves this labeled block, skipping the return and falling through to the exception.
    // Finding all twelve views returns from inside the block. The lookups run in field order, so
    // only the first missing id is reported: if both clHelp and ivIban are absent, the message
    // names clHelp.
    missingId: {
      id = R.id.clBalance;
      ConstraintLayout clBalance = ViewFinder.findChildViewById(rootView, id);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.clHelp;
      ConstraintLayout clHelp = ViewFinder.findChildViewById(rootView, id);
      if (clHelp == null) {
        break missingId;
      }

      id = R.id.guideline132;
      Guideline guideline132 = ViewFinder.findChildViewById(rootView, id);
      if (guideline132 == null) {
        break missingId;
      }

      id = R.id.guideline133;
      Guideline guideline133 = ViewFinder.findChildViewById(rootView, id);
      if (guideline133 == null) {
        break missingId;
      }

      id = R.id.imageView121;
      ImageView imageView121 = ViewFinder.findChildViewById(rootView, id);
      if (imageView121 == null) {
        break missingId;
      }

      id = R.id.ivIban;
      ImageView ivIban = ViewFinder.findChildViewById(rootView, id);
      if (ivIban == null) {
        break missingId;
      }

      id = R.id.textView120;
      TextView textView120 = ViewFinder.findChildViewById(rootView, id);
      if (textView120 == null) {
        break missingId;
      }

      id = R.id.textView121;
      TextView textView121 = ViewFinder.findChildViewById(rootView, id);
      if (textView121 == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewFinder.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtToBePaid;
      TextView txtToBePaid = ViewFinder.findChildViewById(rootView, id);
      if (txtToBePaid == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewFinder.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.wbtnTransfer;
      WebelMainButton wbtnTransfer = ViewFinder.findChildViewById(rootView, id);
      if (wbtnTransfer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of another type throws ClassCastException
      // here even when every child was found.
      return new ItemProfessionalTransactionHeaderBinding((ConstraintLayout) rootView, clBalance, clHelp, guideline132, guideline133, imageView121, ivIban, textView120, textView121, txtBalance, txtToBePaid, view5, wbtnTransfer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. An id with no matching resource would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
