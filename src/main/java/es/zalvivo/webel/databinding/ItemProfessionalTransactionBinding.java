/*
 * Binds the item_professional_transaction layout: two images, a LinearLayout, five text views and
 * a WebelSeparatorView under a ConstraintLayout root. Both inflate overloads end in bind; the
 * one-argument form passes no parent and does not attach. bind looks up nine ids in a fixed order
 * inside a labeled block. Each null check breaks out with id still on the missing view, and that
 * id's resource name is thrown in a NullPointerException. When all nine are found, the private
 * constructor stores them with the root.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelSeparatorView;
import views.ViewFinder;

/**
 * View binding of R.layout.item_professional_transaction: its root and the views the callers use.
 */
public final class ItemProfessionalTransactionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view below, found by id in bind and stored only after all nine lookups
   * succeeded.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView txtCard;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTitle;

  /**
   * Required as strictly as the others: a missing separator also makes bind throw.
   */
  @NonNull
  public final WebelSeparatorView webelSeparatorView53;

  private ItemProfessionalTransactionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivInfo, @NonNull LinearLayout linearLayout2, @NonNull TextView txtCard, @NonNull TextView txtDate, @NonNull TextView txtDescription, @NonNull TextView txtPrice, @NonNull TextView txtTitle, @NonNull WebelSeparatorView webelSeparatorView53) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivInfo = ivInfo;
    this.linearLayout2 = linearLayout2;
    this.txtCard = txtCard;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
    this.webelSeparatorView53 = webelSeparatorView53;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfessionalTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfessionalTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value; with attachToParent true,
    // parent must be non-null even though it is marked @Nullable.
    View root = inflater.inflate(R.layout.item_professional_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfessionalTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields. Example: ivIcon through txtDate found,
    // txtDescription null; the break leaves id on txtDescription, txtPrice onward is skipped, and
    // the message names txtDescription.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewFinder.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewFinder.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewFinder.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.txtCard;
      TextView txtCard = ViewFinder.findChildViewById(rootView, id);
      if (txtCard == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewFinder.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewFinder.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewFinder.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webelSeparatorView53;
      WebelSeparatorView webelSeparatorView53 = ViewFinder.findChildViewById(rootView, id);
      if (webelSeparatorView53 == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; another root type throws ClassCastException here.
      return new ItemProfessionalTransactionBinding((ConstraintLayout) rootView, ivIcon, ivInfo, linearLayout2, txtCard, txtDate, txtDescription, txtPrice, txtTitle, webelSeparatorView53);
    }
    // Reached only via a break; getResourceName turns the int id into its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
