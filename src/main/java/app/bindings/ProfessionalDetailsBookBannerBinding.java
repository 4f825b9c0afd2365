/*
 * Binds the views of several different layouts into one set of broadly typed slots, with each of
 * the six constructors placing one layout's views into those slots by parameter position. The
 * two-argument inflate builds the book banner: it inflates the layout, adds it to the parent,
 * requires each listed child id through ViewFinder, and throws naming the first missing one. The
 * one-argument inflate builds the listing list screen with plain findViewById and checks nothing.
 * getRoot and the typed getters cast the slots back, so a getter only fits bindings from the
 * constructor of the layout it names.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.AnimationConstraintLayout;
import es.zalvivo.webel.components.WebelAddServiceDirection;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelCallOut;
import es.zalvivo.webel.components.WebelCheckBox;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelEmptyRecyclerView;
import es.zalvivo.webel.components.WebelHomeDirection;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelSeparatorView;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector;
import views.ViewFinder;

/**
 * Shared by several layouts; the field names follow the book banner layout.
 */
public final class ProfessionalDetailsBookBannerBinding {
  /**
   * Every constructor passes a ConstraintLayout here; under the listing list inflate it is the
   * screen's root, which getRoot returns for such a binding.
   */
  public final ConstraintLayout bookLayout;

  /**
   * Each constructor passes a Guideline here; the listing list inflate passes null.
   */
  public final Guideline guideline245;

  /**
   * Typed View because constructors place different types here: a Guideline for the banner, a Chip
   * for the listing list, which getCFilterService reads back.
   */
  public final View guideline284;

  public final View priceScheduleLayout;

  /**
   * Holds the layout's root only for the banner inflate, where it is the VeilLayout; the other
   * constructors store a button, image, chip or check box here, and getRoot decides from its type
   * what to return.
   */
  public final View rootView;

  public final View guideline287;

  public final View serviceLayout;

  public final View constraintLayout31;

  public final View guideline32;

  public final View bookText;

  public final View minPriceChargeText;

  public final View numServicesText;

  public final View txtService;

  public final View bottomSeparator;

  public final View guideline52;

  public final View guideline75;

  /**
   * The banner inflate stores the same VeilLayout here as in rootView.
   */
  public final View veilRoot;

  public final View addressDirection;

  /**
   * Typed ViewGroup, so every type the constructors pass for it, from the lower bar to the loading
   * recycler view, must be a ViewGroup subclass.
   */
  public final ViewGroup bookButton;

  /**
   * Each constructor places one layout's views into the shared slots by parameter position, so a
   * slot's name need not match the view it gets; here rootView receives an ImageView, and getRoot
   * returns that image.
   */
  public ProfessionalDetailsBookBannerBinding(ConstraintLayout bookLayout,
      Guideline guideline245, Guideline guideline284,
      ImageView priceScheduleLayout, ImageView rootView,
      ImageView guideline287, ImageView serviceLayout, TextView bookText,
      TextView minPriceChargeText, TextView numServicesText,
      TextView txtService, TextView bottomSeparator,
      TextView constraintLayout31, TextView guideline32,
      TextView guideline52, TextView guideline75, TextView veilRoot,
      WebelCloseButton addressDirection, WebelLowerBar bookButton) {
    this.bookLayout = bookLayout;
    this.guideline245 = guideline245;
    this.guideline284 = guideline284;
    this.priceScheduleLayout = priceScheduleLayout;
    this.rootView = rootView;
    this.guideline287 = guideline287;
    this.serviceLayout = serviceLayout;
    this.bookText = bookText;
    this.minPriceChargeText = minPriceChargeText;
    this.numServicesText = numServicesText;
    this.txtService = txtService;
    this.bottomSeparator = bottomSeparator;
    this.constraintLayout31 = constraintLayout31;
    this.guideline32 = guideline32;
    this.guideline52 = guideline52;
    this.guideline75 = guideline75;
    this.veilRoot = veilRoot;
    this.addressDirection = addressDirection;
    this.bookButton = bookButton;
  }

  /**
   * Parameter order here differs from field order: rootView and serviceLayout get main buttons,
   * bookText a Guideline and bottomSeparator a Lottie view, so getTxtSearch throws
   * ClassCastException on a binding built this way.
   */
  public ProfessionalDetailsBookBannerBinding(ConstraintLayout bookLayout,
      WebelMainButton rootView, WebelMainButton serviceLayout,
      ConstraintLayout priceScheduleLayout, ConstraintLayout constraintLayout31,
      ConstraintLayout guideline32, ConstraintLayout guideline52,
      Guideline guideline245, Guideline guideline284, Guideline guideline287,
      Guideline guideline75, Guideline bookText, ImageView minPriceChargeText,
      ImageView numServicesText, ImageView txtService,
      LottieAnimationView bottomSeparator, WebelMainButton veilRoot,
      WebelCategorySelector addressDirection, WebelHomeDirection bookButton) {
    this.bookLayout = bookLayout;
    this.rootView = rootView;
    this.serviceLayout = serviceLayout;
    this.priceScheduleLayout = priceScheduleLayout;
    this.constraintLayout31 = constraintLayout31;
    this.guideline32 = guideline32;
    this.guideline52 = guideline52;
    this.guideline245 = guideline245;
    this.guideline284 = guideline284;
    this.guideline287 = guideline287;
    this.guideline75 = guideline75;
    this.bookText = bookText;
    this.minPriceChargeText = minPriceChargeText;
    this.numServicesText = numServicesText;
    this.txtService = txtService;
    this.bottomSeparator = bottomSeparator;
    this.veilRoot = veilRoot;
    this.addressDirection = addressDirection;
    this.bookButton = bookButton;
  }

  /**
   * Same shape as the first constructor through serviceLayout, then a scroll view, a text input
   * field and its layout, an upper bar in veilRoot and a plain TextView in addressDirection.
   */
  public ProfessionalDetailsBookBannerBinding(ConstraintLayout bookLayout,
      Guideline guideline245, Guideline guideline284,
      ImageView priceScheduleLayout, ImageView rootView,
      ImageView guideline287, ImageView serviceLayout,
      ImageView constraintLayout31, NestedScrollView guideline32,
      TextView bookText, TextView minPriceChargeText,
      TextView numServicesText, TextView txtService,
      TextView bottomSeparator, TextInputEditText guideline52,
      TextInputLayout guideline75, TextView addressDirection,
      WebelUpperBar veilRoot, WebelLowerBar bookButton) {
    this.bookLayout = bookLayout;
    this.guideline245 = guideline245;
    this.guideline284 = guideline284;
    this.priceScheduleLayout = priceScheduleLayout;
    this.rootView = rootView;
    this.guideline287 = guideline287;
    this.serviceLayout = serviceLayout;
    this.constraintLayout31 = constraintLayout31;
    this.guideline32 = guideline32;
    this.bookText = bookText;
    this.minPriceChargeText = minPriceChargeText;
    this.numServicesText = numServicesText;
    this.txtService = txtService;
    this.bottomSeparator = bottomSeparator;
    this.guideline52 = guideline52;
    this.guideline75 = guideline75;
    this.veilRoot = veilRoot;
    this.addressDirection = addressDirection;
    this.bookButton = bookButton;
  }

  /**
   * Used by the two-argument inflate; its first parameter is the root VeilLayout, which that call
   * also passes as veilRoot, so rootView and veilRoot end up the same object.
   */
  public ProfessionalDetailsBookBannerBinding(VeilLayout rootView,
      ConstraintLayout bookLayout, ConstraintLayout priceScheduleLayout,
      ConstraintLayout constraintLayout31, Guideline guideline245,
      Guideline guideline284, Guideline guideline287,
      Guideline guideline32, Guideline guideline52, Guideline guideline75,
      LinearLayout serviceLayout, TextView bookText,
      TextView minPriceChargeText, TextView numServicesText,
      TextView txtService, WebelSeparatorView bottomSeparator,
      VeilLayout veilRoot, WebelAddServiceDirection addressDirection,
      WebelMainButton bookButton) {
    this.rootView = rootView;
    this.bookLayout = bookLayout;
    this.priceScheduleLayout = priceScheduleLayout;
    this.constraintLayout31 = constraintLayout31;
    this.guideline245 = guideline245;
    this.guideline284 = guideline284;
    this.guideline287 = guideline287;
    this.guideline32 = guideline32;
    this.guideline52 = guideline52;
    this.guideline75 = guideline75;
    this.serviceLayout = serviceLayout;
    this.bookText = bookText;
    this.minPriceChargeText = minPriceChargeText;
    this.numServicesText = numServicesText;
    this.txtService = txtService;
    this.bottomSeparator = bottomSeparator;
    this.veilRoot = veilRoot;
    this.addressDirection = addressDirection;
    this.bookButton = bookButton;
  }

  /**
   * Used by the one-argument inflate for the listing list; a Chip lands in rootView, which is how
   * getRoot recognises such a binding and returns bookLayout instead.
   */
  public ProfessionalDetailsBookBannerBinding(ConstraintLayout bookLayout,
      Chip rootView, Chip guideline284, Chip guideline287,
      ChipGroup serviceLayout, AnimationConstraintLayout constraintLayout31,
      ConstraintLayout priceScheduleLayout, ConstraintLayout guideline32,
      ConstraintLayout guideline52, WebelEmptyRecyclerView guideline75,
      Guideline guideline245, HorizontalScrollView numServicesText,
      ImageView txtService, ImageView bottomSeparator,
      WebelBackButton veilRoot, ImageView addressDirection,
      WebelLoadingRecyclerView bookButton, TextView bookText,
      TextView minPriceChargeText) {
    this.bookLayout = bookLayout;
    this.rootView = rootView;
    this.guideline284 = guideline284;
    this.guideline287 = guideline287;
    this.serviceLayout = serviceLayout;
    this.constraintLayout31 = constraintLayout31;
    this.priceScheduleLayout = priceScheduleLayout;
    this.guideline32 = guideline32;
    this.guideline52 = guideline52;
    this.guideline75 = guideline75;
    this.guideline245 = guideline245;
    this.numServicesText = numServicesText;
    this.txtService = txtService;
    this.bottomSeparator = bottomSeparator;
    this.veilRoot = veilRoot;
    this.addressDirection = addressDirection;
    this.bookButton = bookButton;
    this.bookText = bookText;
    this.minPriceChargeText = minPriceChargeText;
  }

  /**
   * Puts a check box in rootView, so getRoot returns that check box for a binding built here.
   */
  public ProfessionalDetailsBookBannerBinding(ConstraintLayout bookLayout,
      WebelCheckBox rootView, ConstraintLayout priceScheduleLayout,
      Guideline guideline245, Guideline guideline284, Guideline guideline287,
      LinearLayout serviceLayout, RecyclerView constraintLayout31,
      NestedScrollView guideline32, TextInputEditText guideline52,
      TextInputLayout guideline75, TextView bookText, TextView minPriceChargeText,
      TextView numServicesText, TextView txtService, TextView bottomSeparator,
      WebelUpperBar veilRoot, WebelCallOut addressDirection, WebelLowerBar bookButton) {
    this.bookLayout = bookLayout;
    this.rootView = rootView;
    this.priceScheduleLayout = priceScheduleLayout;
    this.guideline245 = guideline245;
    this.guideline284 = guideline284;
    this.guideline287 = guideline287;
    this.serviceLayout = serviceLayout;
    this.constraintLayout31 = constraintLayout31;
    this.guideline32 = guideline32;
    this.guideline52 = guideline52;
    this.guideline75 = guideline75;
    this.bookText = bookText;
    this.minPriceChargeText = minPriceChargeText;
    this.numServicesText = numServicesText;
    this.txtService = txtService;
    this.bottomSeparator = bottomSeparator;
    this.veilRoot = veilRoot;
    this.addressDirection = addressDirection;
    this.bookButton = bookButton;
  }

  /**
   * Inflates the book banner into parent and binds it through the VeilLayout constructor; parent
   * must not be null, since the view is added to it directly.
   */
  public static ProfessionalDetailsBookBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type; the explicit addView below then attaches the view.
    View rootView = inflater.inflate(R.layout.component_professional_details_book_banner, parent, false);
    parent.addView(rootView);
    // id always holds the id being looked up, so when a lookup returns null the break leaves the
    // block with that view's id; for example, a missing txtBook stops at R.id.txtBook and no later
    // view is searched.
    int id;
    missingId: {
      id = R.id.clBook;
      ConstraintLayout clBook = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.clBook);
      if (clBook == null) {
        break missingId;
      }

      id = R.id.clPriceSchedule;
      ConstraintLayout clPriceSchedule = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.clPriceSchedule);
      if (clPriceSchedule == null) {
        break missingId;
      }

      id = R.id.constraintLayout31;
      ConstraintLayout constraintLayout31 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.constraintLayout31);
      if (constraintLayout31 == null) {
        break missingId;
      }

      id = R.id.guideline245;
      Guideline guideline245 = (Guideline) ViewFinder.findChildViewById(rootView, R.id.guideline245);
      if (guideline245 == null) {
        break missingId;
      }

      id = R.id.guideline283;
      Guideline guideline283 = (Guideline) ViewFinder.findChildViewById(rootView, R.id.guideline283);
      if (guideline283 == null) {
        break missingId;
      }

      id = R.id.guideline284;
      Guideline guideline284 = (Guideline) ViewFinder.findChildViewById(rootView, R.id.guideline284);
      if (guideline284 == null) {
        break missingId;
      }

      id = R.id.guideline287;
      Guideline guideline287 = (Guideline) ViewFinder.findChildViewById(rootView, R.id.guideline287);
      if (guideline287 == null) {
        break missingId;
      }

      id = R.id.guideline32;
      Guideline guideline32 = (Guideline) ViewFinder.findChildViewById(rootView, R.id.guideline32);
      if (guideline32 == null) {
        break missingId;
      }

      id = R.id.guideline52;
      Guideline guideline52 = (Guideline) ViewFinder.findChildViewById(rootView, R.id.guideline52);
      if (guideline52 == null) {
        break missingId;
      }

      id = R.id.guideline75;
      Guideline guideline75 = (Guideline) ViewFinder.findChildViewById(rootView, R.id.guideline75);
      if (guideline75 == null) {
        break missingId;
      }

      id = R.id.llService;
      LinearLayout llService = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.llService);
      if (llService == null) {
        break missingId;
      }

      id = R.id.txtBook;
      TextView txtBook = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtBook);
      if (txtBook == null) {
        break missingId;
      }

      id = R.id.txtMinPriceCharge;
      TextView txtMinPriceCharge = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtMinPriceCharge);
      if (txtMinPriceCharge == null) {
        break missingId;
      }

      id = R.id.txtNumServices;
      TextView txtNumServices = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtNumServices);
      if (txtNumServices == null) {
        break missingId;
      }

      id = R.id.txtService;
      TextView txtService = (TextView) ViewFinder.findChildViewById(rootView, R.id.txtService);
      if (txtService == null) {
        break missingId;
      }

      id = R.id.vBottom3;
      WebelSeparatorView vBottom3 = (WebelSeparatorView) ViewFinder.findChildViewById(rootView, R.id.vBottom3);
      if (vBottom3 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a VeilLayout, or it throws ClassCastException; it
      // runs after the child checks above, so a missing earlier child is reported first.
      VeilLayout rootView2 = (VeilLayout) rootView;

      id = R.id.wasdAddress;
      WebelAddServiceDirection wasdAddress = (WebelAddServiceDirection) ViewFinder.findChildViewById(rootView, R.id.wasdAddress);
      if (wasdAddress == null) {
        break missingId;
      }

      id = R.id.wbtnBook;
      WebelMainButton wbtnBook = (WebelMainButton) ViewFinder.findChildViewById(rootView, R.id.wbtnBook);
      if (wbtnBook == null) {
        break missingId;
      }

      // rootView2 is passed twice, filling both rootView and veilRoot; the argument order follows
      // the VeilLayout constructor's parameters.
      return new ProfessionalDetailsBookBannerBinding(rootView2, clBook, clPriceSchedule,
          constraintLayout31, guideline245, guideline284, guideline287, guideline32, guideline52,
          guideline75, llService, txtBook, txtMinPriceCharge, txtNumServices, txtService, vBottom3,
          rootView2, wasdAddress, wbtnBook);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates activity_listing_list, the listing list screen, and binds it through the constructor
   * for the layout with chips, recycler views and a back button; the slots that layout has no view
   * for stay null.
   */
  public static ProfessionalDetailsBookBannerBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // here.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_listing_list, null, false);
    // Arguments bind by position to the Chip constructor, so each view lands in a slot named for
    // the banner; for example, ivBack goes to txtService and rvProfessionals to bookButton, and
    // the getters below read them back from those slots. findViewById results are not checked, so
    // any id absent from the layout leaves a null.
    return new ProfessionalDetailsBookBannerBinding(root,
        (Chip) root.findViewById(R.id.cFilterAvailability), (Chip) root.findViewById(R.id.cFilterService),
        (Chip) root.findViewById(R.id.cGenericFilter), null,
        (AnimationConstraintLayout) root.findViewById(R.id.clAnimation),
        (ConstraintLayout) root.findViewById(R.id.clGoToFaqs), (ConstraintLayout) root.findViewById(R.id.constraintLayout), (ConstraintLayout) root.findViewById(R.id.constraintLayout2),
        (WebelEmptyRecyclerView) root.findViewById(R.id.emptyRecyclerView), null, null,
        (ImageView) root.findViewById(R.id.ivBack), (ImageView) root.findViewById(R.id.ivFavorites),
        null, null, (WebelLoadingRecyclerView) root.findViewById(R.id.rvProfessionals),
        (TextView) root.findViewById(R.id.txtSearch), null);
  }

  /** The layout's root: bookLayout under the listing list constructor, where rootView holds a chip. */
  public View getRoot() {
    // Under the banner inflate, rootView is the VeilLayout and is returned as is; if
    // cFilterAvailability were absent from the listing list, rootView would be null, instanceof
    // would be false and null would be returned.
    return rootView instanceof Chip ? bookLayout : rootView;
  }

  // The listing list screen's views under their layout ids.
  public Chip getCFilterAvailability() {
    // Each getter casts a shared slot back to its listing list type and fits bindings from that
    // inflate; on a banner binding this one throws ClassCastException, since rootView holds a
    // VeilLayout.
    return (Chip) rootView;
  }

  public Chip getCFilterService() {
    // On a banner binding guideline284 is a Guideline, so this cast throws.
    return (Chip) guideline284;
  }

  public Chip getCGenericFilter() {
    return (Chip) guideline287;
  }

  public AnimationConstraintLayout getClAnimation() {
    return (AnimationConstraintLayout) constraintLayout31;
  }

  public ConstraintLayout getConstraintLayout() {
    // On a banner binding guideline32 holds a Guideline, so this cast fails there.
    return (ConstraintLayout) guideline32;
  }

  public ConstraintLayout getConstraintLayout2() {
    return (ConstraintLayout) guideline52;
  }

  public ConstraintLayout getClGoToFaqs() {
    // priceScheduleLayout is a ConstraintLayout in the banner too, so this cast succeeds there and
    // returns clPriceSchedule rather than clGoToFaqs.
    return (ConstraintLayout) priceScheduleLayout;
  }

  public WebelEmptyRecyclerView getEmptyRecyclerView() {
    return (WebelEmptyRecyclerView) guideline75;
  }

  public ImageView getIvBack() {
    // On a banner binding txtService is a TextView, not an ImageView, so the cast throws.
    return (ImageView) txtService;
  }

  public ImageView getIvFavorites() {
    return (ImageView) bottomSeparator;
  }

  public WebelLoadingRecyclerView getRvProfessionals() {
    // Null when rvProfessionals was not found, since findViewById results are stored unchecked.
    return (WebelLoadingRecyclerView) bookButton;
  }

  public TextView getTxtSearch() {
    // On a banner binding bookText is a TextView as well, so this returns the txtBook view without
    // error.
    return (TextView) bookText;
  }
}
