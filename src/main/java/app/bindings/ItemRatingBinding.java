/*
 * Looks up all eleven child views once in bind and keeps them in final public fields, so later
 * reads cost no search and never yield null. Creation is strict: both inflate overloads call bind,
 * and bind throws if any id is missing, so an instance exists only for a layout that holds every
 * view. The rating views and the blocked views are both required; the binding itself does not
 * choose which of them is shown.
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

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/**
 * Binding of item_rating: one row of a ratings list, with the reviewer, the rate and the text, and
 * the blocked state that asks to rate the service first.
 */
public final class ItemRatingBinding {
  /**
   * Kept private; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view that bind found for the id of the same name.
   */
  @NonNull
  public final ConstraintLayout clBlocked;

  @NonNull
  public final ConstraintLayout clRating;

  @NonNull
  public final ConstraintLayout clReviewRate;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView txtDaysAgo;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRating;

  @NonNull
  public final TextView txtReviewRate;

  @NonNull
  public final TextView txtSeeMore;

  @NonNull
  public final TextView txtWantSeeRating;

  @NonNull
  public final WebelMainButton wbtnRateService;

  /**
   * Private; the arguments follow the order in which bind checks them, with the root first.
   */
  private ItemRatingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBlocked, @NonNull ConstraintLayout clRating, @NonNull ConstraintLayout clReviewRate, @NonNull ImageView ivImage, @NonNull TextView txtDaysAgo, @NonNull TextView txtName, @NonNull TextView txtRating, @NonNull TextView txtReviewRate, @NonNull TextView txtSeeMore, @NonNull TextView txtWantSeeRating, @NonNull WebelMainButton wbtnRateService) {
    this.rootView = rootView;
    this.clBlocked = clBlocked;
    this.clRating = clRating;
    this.clReviewRate = clReviewRate;
    this.ivImage = ivImage;
    this.txtDaysAgo = txtDaysAgo;
    this.txtName = txtName;
    this.txtRating = txtRating;
    this.txtReviewRate = txtReviewRate;
    this.txtSeeMore = txtSeeMore;
    this.txtWantSeeRating = txtWantSeeRating;
    this.wbtnRateService = wbtnRateService;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand if asked, so bind always receives the inflated row
    // itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingBinding bind(@NonNull View rootView) {
    // Each step stores the id before the lookup, so after a break the code below the block names
    // the id that failed. Lookups run in field order and the first missing view stops the search,
    // so one error names only one id.
    int id;
    missingId: {
      id = R.id.clBlocked;
      ConstraintLayout clBlocked = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clBlocked == null) {
        break missingId;
      }

      id = R.id.clRating;
      ConstraintLayout clRating = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clRating == null) {
        break missingId;
      }

      id = R.id.clReviewRate;
      ConstraintLayout clReviewRate = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clReviewRate == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.txtDaysAgo;
      TextView txtDaysAgo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDaysAgo == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRating;
      TextView txtRating = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtRating == null) {
        break missingId;
      }

      id = R.id.txtReviewRate;
      TextView txtReviewRate = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtReviewRate == null) {
        break missingId;
      }

      id = R.id.txtSeeMore;
      TextView txtSeeMore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtSeeMore == null) {
        break missingId;
      }

      id = R.id.txtWantSeeRating;
      TextView txtWantSeeRating = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtWantSeeRating == null) {
        break missingId;
      }

      id = R.id.wbtnRateService;
      WebelMainButton wbtnRateService = (WebelMainButton) ViewFinder.findChildViewById(rootView, id);
      if (wbtnRateService == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast throws ClassCastException
      // when the root is not a ConstraintLayout.
      return new ItemRatingBinding((ConstraintLayout) rootView, clBlocked, clRating, clReviewRate, ivImage, txtDaysAgo, txtName, txtRating, txtReviewRate, txtSeeMore, txtWantSeeRating, wbtnRateService);
    }
    // getResourceName returns the full package:type/entry name, so a missing clBlocked gives a
    // message ending in id/clBlocked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
