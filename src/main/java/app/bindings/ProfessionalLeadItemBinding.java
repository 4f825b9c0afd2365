/*
 * Holds the views of a professional lead card so callers reach each child directly. A binding is
 * built either by inflate, which inflates item_leads_professional and requires every listed child
 * id, or by another constructor that fills the same fields from a different set of views. Fields
 * are typed broadly (View, Object, ConstraintLayout) so both constructors can store their
 * differing argument types in them. inflate checks each id in turn through ViewFinder, throws
 * NullPointerException naming the first missing one, and otherwise passes the found views to the
 * card constructor. getRoot tells the two layouts apart by testing whether cardRoot is a CardView.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelSeparatorView;
import es.zalvivo.webel.components.WebelShareReferral;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.galleryCarousel.WebelGallerySmall;
import views.ViewFinder;
import app.bindings.ContactUsBinding;

/**
 * Shared by two layouts; the field names follow the lead item layout.
 */
public final class ProfessionalLeadItemBinding {
  /**
   * Typed View because inflate stores the root CardView here while the other constructor stores a
   * Guideline; getRoot tests its type.
   */
  public final View cardRoot;

  public final View cAvailability;

  public final View cBusinessProfile;

  public final View cMinimumPrice;

  public final View cRepeatClient;

  /**
   * Typed Object because the first constructor stores a ContactUsBinding here while the card
   * constructor stores a Chip.
   */
  public final Object cWorkGroup;

  /**
   * Likewise holds a ChipGroup from inflate or a ContactUsBinding from the first constructor.
   */
  public final Object chipGroup;

  /**
   * A ConstraintLayout in both constructors; for the first it is also the layout root that getRoot
   * returns.
   */
  public final ConstraintLayout clDiscount;

  public final ConstraintLayout clFavorite;

  public final ConstraintLayout clGallery;

  /**
   * Typed View: a ConstraintLayout from inflate, a TextView from the first constructor; the same
   * holds for clPrice, clProfessionalInfo and clRating.
   */
  public final View clNameVerify;

  public final View clPrice;

  public final View clProfessionalInfo;

  public final View clRating;

  /**
   * A MaterialCardView from inflate, a TextView from the first constructor.
   */
  public final View cvFavorite;

  /**
   * The ImageView-typed slots get ImageViews from both constructors, so they read the same way
   * whichever built the binding.
   */
  public final ImageView ivBadge;

  public final ImageView ivImage;

  public final ImageView ivMyProfile;

  public final ImageView ivRating;

  public final ImageView ivVerified;

  public final LottieAnimationView lavFavorite;

  public final TextView txtDescription;

  public final TextView txtDiscount;

  public final TextView txtDiscountDuration;

  public final TextView txtName;

  public final TextView txtNew;

  public final TextView txtPrice;

  public final TextView txtPriceDuration;

  public final TextView txtRating;

  /**
   * Typed ConstraintLayout, so WebelMainButton and WebelUpperBar, the two types stored here, must
   * both extend it.
   */
  public final ConstraintLayout wbtnAction;

  /**
   * Likewise, WebelGallerySmall and WebelShareReferral must both extend ConstraintLayout.
   */
  public final ConstraintLayout webelGallery;

  /**
   * A WebelSeparatorView from inflate, or a WebelShareReferral from the first constructor.
   */
  public final View webelSeparatorView45;

  /**
   * Fills the lead card fields from another layout by parameter position, so names and types
   * diverge: the guidelines go to cardRoot and cAvailability, and image5 to image7 go to
   * cBusinessProfile, cMinimumPrice and cRepeatClient.
   */
  public ProfessionalLeadItemBinding(ConstraintLayout layout, ConstraintLayout layout1,
      ConstraintLayout layout2, Guideline guideline, Guideline guideline1, ImageView image,
      ImageView image1, ImageView image2, ImageView image3, ContactUsBinding contactUs,
      ContactUsBinding contactUs1, ImageView image4, ImageView image5, ImageView image6,
      ImageView image7, LottieAnimationView animation, TextView text, TextView text1,
      TextView text2, TextView text3, TextView text4, TextView text5, TextView text6,
      TextView text7, TextView text8, TextView text9, TextView text10, TextView text11,
      TextView text12, WebelUpperBar upperBar, WebelShareReferral shareReferral,
      WebelShareReferral shareReferral1) {
    // The three ConstraintLayout arguments fill clDiscount, clFavorite and clGallery in order; the
    // first of them is the root that getRoot returns for this layout.
    this.clDiscount = layout;
    this.clFavorite = layout1;
    this.clGallery = layout2;
    // cardRoot gets a Guideline here, which is what makes getRoot fall back to clDiscount.
    this.cardRoot = guideline;
    this.cAvailability = guideline1;
    this.ivBadge = image;
    this.ivImage = image1;
    this.ivMyProfile = image2;
    this.ivRating = image3;
    // Both ContactUsBinding arguments go into the Object-typed slots.
    this.cWorkGroup = contactUs;
    this.chipGroup = contactUs1;
    this.ivVerified = image4;
    this.cBusinessProfile = image5;
    this.cMinimumPrice = image6;
    this.cRepeatClient = image7;
    this.lavFavorite = animation;
    // text to text7 fill the TextView fields in order, while text8 to text12 go to the View-typed
    // container slots.
    this.txtDescription = text;
    this.txtDiscount = text1;
    this.txtDiscountDuration = text2;
    this.txtName = text3;
    this.txtNew = text4;
    this.txtPrice = text5;
    this.txtPriceDuration = text6;
    this.txtRating = text7;
    this.clNameVerify = text8;
    this.clPrice = text9;
    this.clProfessionalInfo = text10;
    this.clRating = text11;
    this.cvFavorite = text12;
    this.wbtnAction = upperBar;
    this.webelGallery = shareReferral;
    this.webelSeparatorView45 = shareReferral1;
  }

  /**
   * The card constructor that inflate calls; each parameter is stored in the field of its own
   * name, with rootView kept as cardRoot.
   */
  public ProfessionalLeadItemBinding(CardView rootView, Chip cAvailability,
      Chip cBusinessProfile, Chip cMinimumPrice, Chip cRepeatClient,
      Chip cWorkGroup, ChipGroup chipGroup, ConstraintLayout clDiscount,
      ConstraintLayout clFavorite, ConstraintLayout clGallery,
      ConstraintLayout clNameVerify, ConstraintLayout clPrice,
      ConstraintLayout clProfessionalInfo, ConstraintLayout clRating,
      MaterialCardView cvFavorite, ImageView ivBadge, ImageView ivImage,
      ImageView ivMyProfile, ImageView ivRating, ImageView ivVerified,
      LottieAnimationView lavFavorite, TextView txtDescription,
      TextView txtDiscount, TextView txtDiscountDuration, TextView txtName,
      TextView txtNew, TextView txtPrice, TextView txtPriceDuration,
      TextView txtRating, WebelMainButton wbtnAction,
      WebelGallerySmall webelGallery, WebelSeparatorView webelSeparatorView45) {
    this.cardRoot = rootView;
    this.cAvailability = cAvailability;
    this.cBusinessProfile = cBusinessProfile;
    this.cMinimumPrice = cMinimumPrice;
    this.cRepeatClient = cRepeatClient;
    this.cWorkGroup = cWorkGroup;
    this.chipGroup = chipGroup;
    this.clDiscount = clDiscount;
    this.clFavorite = clFavorite;
    this.clGallery = clGallery;
    this.clNameVerify = clNameVerify;
    this.clPrice = clPrice;
    this.clProfessionalInfo = clProfessionalInfo;
    this.clRating = clRating;
    this.cvFavorite = cvFavorite;
    this.ivBadge = ivBadge;
    this.ivImage = ivImage;
    this.ivMyProfile = ivMyProfile;
    this.ivRating = ivRating;
    this.ivVerified = ivVerified;
    this.lavFavorite = lavFavorite;
    this.txtDescription = txtDescription;
    this.txtDiscount = txtDiscount;
    this.txtDiscountDuration = txtDiscountDuration;
    this.txtName = txtName;
    this.txtNew = txtNew;
    this.txtPrice = txtPrice;
    this.txtPriceDuration = txtPriceDuration;
    this.txtRating = txtRating;
    this.wbtnAction = wbtnAction;
    this.webelGallery = webelGallery;
    this.webelSeparatorView45 = webelSeparatorView45;
  }

  /**
   * Inflates the lead card and binds every child by id; the view is not added to parent, which
   * only supplies layout params, so attaching it is left to the caller.
   */
  public static ProfessionalLeadItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_leads_professional, parent, false);
    int id;
    missingId: {
      // Each lookup sets id first, so a null result breaks out with that id; for example, if
      // ivBadge is missing the block stops at R.id.ivBadge, later ids are never searched, and the
      // message below names ivBadge.
      id = R.id.cAvailability;
      Chip cAvailability = (Chip) ViewFinder.findChildViewById(rootView, R.id.cAvailability);
      if (cAvailability == null) {
        break missingId;
      }

      id = R.id.cBusinessProfile;
      Chip cBusinessProfile = (Chip) ViewFinder.findChildViewById(rootView, R.id.cBusinessProfile);
      if (cBusinessProfile == null) {
        break missingId;
      }

      id = R.id.cMinimumPrice;
      Chip cMinimumPrice = (Chip) ViewFinder.findChildViewById(rootView, R.id.cMinimumPrice);
      if (cMinimumPrice == null) {
        break missingId;
      }

      id = R.id.cRepeatClient;
      Chip cRepeatClient = (Chip) ViewFinder.findChildViewById(rootView, R.id.cRepeatClient);
      if (cRepeatClient == null) {
        break missingId;
      }

      id = R.id.cWorkGroup;
      Chip cWorkGroup = (Chip) ViewFinder.findChildViewById(rootView, R.id.cWorkGroup);
      if (cWorkGroup == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = (ChipGroup) ViewFinder.findChildViewById(rootView, R.id.chipGroup);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.clDiscount;
      ConstraintLayout clDiscount = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.clDiscount);
      if (clDiscount == null) {
        break missingId;
      }

      id = R.id.clFavorite;
      ConstraintLayout clFavorite = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.clFavorite);
      if (clFavorite == null) {
        break missingId;
      }

      id = R.id.clGallery;
      ConstraintLayout clGallery = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.clGallery);
      if (clGallery == null) {
        break missingId;
      }

      // Requires the inflated root to be a CardView, or it throws ClassCastException; it comes
      // after the clGallery check, so missing views checked earlier are reported before a wrong
      // root type.
      CardView cardRoot = (CardView) rootView;

      id = R.id.clNameVerify;
      ConstraintLayout clNameVerify = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.clNameVerify);
      if (clNameVerify == null) {
        break missingId;
      }

      id = R.id.clPrice;
      ConstraintLayout clPrice = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.clPrice);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.clProfessionalInfo;
      ConstraintLayout clProfessionalInfo = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.clProfessionalInfo);
      if (clProfessionalInfo == null) {
        break missingId;
      }

      id = R.id.clRating;
      ConstraintLayout clRating = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.clRating);
      if (clRating == null) {
        break missingId;
      }

      id = R.id.cvFavorite;
      MaterialCardView cvFavorite = (MaterialCardView) ViewFinder.findChildViewById(rootView, R.id.cvFavorite);
      if (cvFavorite == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView ivBadge = (ImageView) ViewFinder.findChildViewById(rootView, R.id.ivBadge);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewFinder.findChildViewById(rootView, R.id.ivImage);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivMyProfile;
      ImageView ivMyProfile = (ImageView) ViewFinder.findChildViewById(rootView, R.id.ivMyProfile);
      if (ivMyProfile == null) {
        break missingId;
      }

      id = R.id.ivRating;
      ImageView ivRating = (ImageView) ViewFinder.findChildViewById(rootView, R.id.ivRating);
      if (ivRating == null) {
        break missingId;
      }

      id = R.id.ivVerified;
      ImageView ivVerified = (ImageView) ViewFinder.findChildViewById(rootView, R.id.ivVerified);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.lavFavorite;
      LottieAnimationView lavFavorite = (LottieAnimationView) ViewFinder.findChildViewById(rootView, R.id.lavFavorite);
      if (lavFavorite == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtDescription);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtDiscount;
      TextView txtDiscount = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtDiscount);
      if (txtDiscount == null) {
        break missingId;
      }

      id = R.id.txtDiscountDuration;
      TextView txtDiscountDuration = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtDiscountDuration);
      if (txtDiscountDuration == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtName);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNew;
      TextView txtNew = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtNew);
      if (txtNew == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtPrice);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtPriceDuration;
      TextView txtPriceDuration = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtPriceDuration);
      if (txtPriceDuration == null) {
        break missingId;
      }

      id = R.id.txtRating;
      TextView txtRating = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtRating);
      if (txtRating == null) {
        break missingId;
      }

      id = R.id.wbtnAction;
      WebelMainButton wbtnAction = (WebelMainButton) ViewFinder.findChildViewById(rootView, R.id.wbtnAction);
      if (wbtnAction == null) {
        break missingId;
      }

      id = R.id.webelGallery;
      WebelGallerySmall webelGallery = (WebelGallerySmall) ViewFinder.findChildViewById(rootView, R.id.webelGallery);
      if (webelGallery == null) {
        break missingId;
      }

      id = R.id.webelSeparatorView43;
      WebelSeparatorView webelSeparatorView43 = (WebelSeparatorView) ViewFinder.findChildViewById(rootView, R.id.webelSeparatorView43);
      if (webelSeparatorView43 == null) {
        break missingId;
      }

      id = R.id.webelSeparatorView45;
      WebelSeparatorView webelSeparatorView45 = (WebelSeparatorView) ViewFinder.findChildViewById(rootView, R.id.webelSeparatorView45);
      if (webelSeparatorView45 == null) {
        break missingId;
      }

      // Arguments follow the card constructor's parameter order, with cardRoot first.
      return new ProfessionalLeadItemBinding(cardRoot, cAvailability, cBusinessProfile,
          cMinimumPrice, cRepeatClient, cWorkGroup, chipGroup, clDiscount, clFavorite, clGallery,
          clNameVerify, clPrice, clProfessionalInfo, clRating, cvFavorite, ivBadge, ivImage,
          ivMyProfile, ivRating, ivVerified, lavFavorite, txtDescription, txtDiscount,
          txtDiscountDuration, txtName, txtNew, txtPrice, txtPriceDuration, txtRating, wbtnAction,
          webelGallery, webelSeparatorView45);
    }
    // Reached only when a lookup broke out; getResourceName gives the package:type/entry name of
    // the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The root of the layout bound: the listing card's CardView, which its constructor keeps in
   * cardRoot, or the other layout's root, the first constructor's first argument, kept in
   * clDiscount (that constructor keeps a Guideline in cardRoot).
   */
  public View getRoot() {
    // A null cardRoot also fails the instanceof test, so it too yields clDiscount.
    return cardRoot instanceof CardView ? cardRoot : clDiscount;
  }
}
