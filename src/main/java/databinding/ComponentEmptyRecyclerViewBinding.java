/*
 * Binds the empty-list view's layout: bind looks up each required child of an inflated root by id,
 * in a fixed order, and hands them to the constructor, which keeps them as public fields for
 * callers to fill and show. The title is the exception: it is found by scanning the direct
 * children of constraintLayout, so a view with the same id nested inside the guide step is
 * skipped. If any view is absent, bind throws a NullPointerException naming the resource id it
 * could not find.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.guidesProgressBar.WebelGuideStep;

import views.ViewFinder;

/**
 * View binding of R.layout.component_empty_recycler_view: its root and the views the callers use.
 */
public final class ComponentEmptyRecyclerViewBinding {
  @NonNull
  public final ConstraintLayout clFreeReviews;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialCardView cvVoucher;

  @NonNull
  public final ImageView ivImageEmpty;

  @NonNull
  public final LottieAnimationView lavImageEmpty;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebelMainButton wbtnAction;

  @NonNull
  public final WebelGuideStep webelGuideStep;

  /**
   * Stores each found view as given; every argument is non-null, because bind only calls this
   * after all its lookups succeed.
   */
  public ComponentEmptyRecyclerViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFreeReviews, @NonNull ConstraintLayout constraintLayout, @NonNull MaterialCardView cvVoucher, @NonNull ImageView ivImageEmpty, @NonNull LottieAnimationView lavImageEmpty, @NonNull TextView txtSubTitle, @NonNull TextView txtTitle, @NonNull WebelMainButton wbtnAction, @NonNull WebelGuideStep webelGuideStep) {
    this.clFreeReviews = clFreeReviews;
    this.constraintLayout = constraintLayout;
    this.cvVoucher = cvVoucher;
    this.ivImageEmpty = ivImageEmpty;
    this.lavImageEmpty = lavImageEmpty;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.wbtnAction = wbtnAction;
    this.webelGuideStep = webelGuideStep;
  }

  @NonNull
  public static ComponentEmptyRecyclerViewBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view for the
    // error message.
    int id;
    // Any failed lookup breaks out of this block to the shared throw below; only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.clFreeReviews;
      ConstraintLayout clFreeReviews = ViewFinder.findChildViewById(rootView, id);
      if (clFreeReviews == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.cvVoucher;
      MaterialCardView cvVoucher = ViewFinder.findChildViewById(rootView, id);
      if (cvVoucher == null) {
        break missingId;
      }

      id = R.id.ivImageEmpty;
      ImageView ivImageEmpty = ViewFinder.findChildViewById(rootView, id);
      if (ivImageEmpty == null) {
        break missingId;
      }

      id = R.id.lavImageEmpty;
      LottieAnimationView lavImageEmpty = ViewFinder.findChildViewById(rootView, id);
      if (lavImageEmpty == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewFinder.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      // The guide step card, earlier in constraintLayout, holds a txtTitle of its own: the empty
      // view's title is the one that is constraintLayout's own child.
      TextView txtTitle = null;
      // The loop reads constraintLayout's children, so that lookup must stay before this one; if
      // two direct children carry the id, the last one wins, and a non-TextView child with it
      // throws ClassCastException instead of reaching missingId.
      for (int i = 0; i < constraintLayout.getChildCount(); i++) {
        if (constraintLayout.getChildAt(i).getId() == id) txtTitle = (TextView) constraintLayout.getChildAt(i);
      }
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.wbtnAction;
      WebelMainButton wbtnAction = ViewFinder.findChildViewById(rootView, id);
      if (wbtnAction == null) {
        break missingId;
      }

      id = R.id.webelGuideStep;
      WebelGuideStep webelGuideStep = ViewFinder.findChildViewById(rootView, id);
      if (webelGuideStep == null) {
        break missingId;
      }

      // The root itself is cast, so binding a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ComponentEmptyRecyclerViewBinding((ConstraintLayout) rootView, clFreeReviews, constraintLayout, cvVoucher, ivImageEmpty, lavImageEmpty, txtSubTitle, txtTitle, wbtnAction, webelGuideStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
