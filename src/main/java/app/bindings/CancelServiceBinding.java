/*
 * Gives typed access to the views of many unrelated layouts through a root and ten generically
 * named slots, with the int variant recording which layout filled them. Each constructor fills the
 * slots in its own arrangement. The getters cast a slot to the type its layout stored there, and
 * some pick the slot by variant, so a getter meant for another layout can throw ClassCastException
 * or return an unrelated view. The three static factories inflate or bind a layout, look up its
 * required views by id and throw NullPointerException naming the first one absent. Other getters
 * skip the slots and search rootView by id on each call.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SixViewBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.skydoves.androidveil.VeilLayout;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelEmptyListing;
import es.zalvivo.webel.components.WebelEmptyRecyclerView;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelNotLogged;
import es.zalvivo.webel.components.WebelSeparatorView;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.guidesProgressBar.GuideProgressBar;
import es.zalvivo.webel.components.seekbar.WebelRangeSeekbar;
import views.ViewFinder;

/**
 * Holds the views of {@code component_cancel_service.xml} and of several other layouts;
 * {@link #variant} tells which layout an instance belongs to.
 */
public final class CancelServiceBinding {
  /** Identifies the layout whose views this instance holds. */
  public final int variant;

  /**
   * Every constructor stores a ConstraintLayout or a ViewGroup here, and getRoot casts it to
   * ConstraintLayout (but for the bookings list card's CardView, variant 21), so the view passed
   * in must really be one or getRoot throws ClassCastException.
   */
  public final ViewGroup rootView;

  /**
   * Declared as Object, not View, and read only through casts: getClLogged and getClListing cast
   * it to ConstraintLayout. Depending on the constructor it holds a ConstraintLayout, FrameLayout,
   * VeilLayout, EditText, TextView, LinearLayout, ImageView, LottieAnimationView or
   * SixViewBinding. bind stores the root here and the variant-28 inflate stores clListing.
   */
  public final Object clCancelLarge;

  /**
   * Every constructor except the generic ViewGroup one declares this as a Guideline; bind and the
   * variant-28 inflate pass null.
   */
  public final View guideline100;

  /**
   * Typed as guideline100 is; getGuideBottom returns this slot for every variant except 21 and 17.
   */
  public final View guideline101;

  /**
   * Read by getRsPrice, by getGuideTop and, for variant 28, by getEmptyRecyclerView. The
   * three-argument inflate stores emptyRecyclerView here, and bind leaves it null.
   */
  public final View clCancelSmall;

  /**
   * The variant-8 inflate, bind and the variant-28 inflate all store the root itself here, so for
   * those bindings container and rootView are the same view. It is read by getTxtPrice,
   * getEmptyRecycler, getIvProfImage for variant 20 and getGuideBottom for variants 21 and 17.
   */
  public final View container;

  /**
   * Read by getTxtText, by getEmptyListing (the variant-28 inflate stores emptyListing here), by
   * getCancelText for variant 21 and by getTitle for every variant except 17.
   */
  public final View txtCancel;

  /**
   * Read by getVeilView when it is a VeilLayout, by getNotLogged, getTitleText and getTxtSubtitle
   * (variant 20), and by getTitle for variant 17. getEmptyRecyclerView reads it outside variant
   * 28, and getParent reads it outside variants 16 and 19.
   */
  public final View guideline126;

  /**
   * Read by getSkeletonLayout, getCancelButton and getRvRequest (the variant-28 inflate stores
   * rvRequest here), and by getParent for variants 16 and 19. getCancelText reads it outside
   * variant 21, and getGuideInner reads it outside variants 21, 17, 16 and 19.
   */
  public final View guideline127;

  /**
   * Read by getWbtnSelectService and getRvService, and by getGuideInner for variants 21, 17, 16
   * and 19. bind and the variant-28 inflate leave it null.
   */
  public final View txtTitle;

  /**
   * Read by getTlService (the variant-28 inflate stores tlService here), getWlbNext and
   * getExtraView, and by getWbtnRepeat for variant 20.
   */
  public final View wbtnCancel;

  /**
   * The only constructor whose first parameter is a plain ViewGroup and whose slots take any View,
   * which is why bind and the variant-28 inflate reach it. The caller must pass a variant that
   * matches the arrangement it used, because the getters branch and cast on that number.
   */
  public CancelServiceBinding(ViewGroup rootView, ViewGroup clCancelLarge, View guideline100,
      View guideline101, View clCancelSmall, View container, View txtCancel, View guideline126,
      View guideline127, View txtTitle, View wbtnCancel, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.txtCancel = txtCancel;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * The veil: the VeilLayout the rating info constructor (variant 12) keeps in guideline126, else
   * the view with id veilView.
   */
  public VeilLayout getVeilView() {
    // instanceof is false for null, so a binding that leaves guideline126 null, or holds another
    // view type there, falls back to the lookup. That lookup returns null when the layout has no
    // veilView.
    return guideline126 instanceof VeilLayout ? (VeilLayout) guideline126 : rootView.findViewById(R.id.veilView);
  }

  /**
   * Every branch but the bookings list card's (variant 21, a CardView root) returns the same cast,
   * so for them the only way this fails is a rootView that is not a ConstraintLayout.
   */
  public ViewGroup getRoot() {
    // Variants 8, 27, 28 and any other number not listed take the default branch, which casts
    // exactly as the listed ones do.
    switch (variant) {
      case 21:
        return rootView;
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 5:
        return (ConstraintLayout) rootView;
      case 14:
        return (ConstraintLayout) rootView;
      case 15:
        return (ConstraintLayout) rootView;
      case 16:
        return (ConstraintLayout) rootView;
      case 17:
        return (ConstraintLayout) rootView;
      case 18:
        return (ConstraintLayout) rootView;
      case 19:
        return (ConstraintLayout) rootView;
      case 22:
        return (ConstraintLayout) rootView;
      case 23:
        return (ConstraintLayout) rootView;
      case 24:
        return (ConstraintLayout) rootView;
      case 25:
        return (ConstraintLayout) rootView;
      case 26:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /** The back arrow (R.id.ivBack). */
  public ImageView getIvBack() {
    // Searched on every call rather than stored, so it returns null for layouts without an ivBack.
    return rootView.findViewById(R.id.ivBack);
  }

  /** Inflates {@code component_cancel_service.xml} and always adds it to {@code parent}. */
  public static CancelServiceBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from parent, while the attach itself is done explicitly on the next line. Parent therefore
    // must not be null here.
    View root = inflater.inflate(R.layout.component_cancel_service, parent, false);
    // Attached before the lookups, so when a required view is missing the exception is thrown with
    // root already inside parent.
    parent.addView(root);
    // Holds the id of the lookup in progress. Each id is assigned before its break, so the throw
    // below names exactly the view that was missing, and the compiler sees id as definitely
    // assigned there.
    int id;
    // Every break leaves this labeled block for the throw that follows it; the block is left
    // normally only through the return.
    missingId: {
      id = R.id.clCancelLarge;
      // A null result stays null through the cast and is caught by the check. A view of another
      // class throws ClassCastException here instead of producing the missing-view message.
      ConstraintLayout clCancelLarge = (ConstraintLayout) ViewFinder.find(root, R.id.clCancelLarge);
      if (clCancelLarge == null) {
        break missingId;
      }

      id = R.id.clCancelSmall;
      ConstraintLayout clCancelSmall = (ConstraintLayout) ViewFinder.find(root, R.id.clCancelSmall);
      if (clCancelSmall == null) {
        break missingId;
      }

      // The root itself is the container, so no id lookup happens. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) root;

      id = R.id.guideline100;
      Guideline guideline100 = (Guideline) ViewFinder.find(root, R.id.guideline100);
      if (guideline100 == null) {
        break missingId;
      }

      id = R.id.guideline101;
      Guideline guideline101 = (Guideline) ViewFinder.find(root, R.id.guideline101);
      if (guideline101 == null) {
        break missingId;
      }

      id = R.id.guideline126;
      Guideline guideline126 = (Guideline) ViewFinder.find(root, R.id.guideline126);
      if (guideline126 == null) {
        break missingId;
      }

      id = R.id.guideline127;
      Guideline guideline127 = (Guideline) ViewFinder.find(root, R.id.guideline127);
      if (guideline127 == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = (TextView) ViewFinder.find(root, R.id.txtCancel);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewFinder.find(root, R.id.txtTitle);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.wbtnCancel;
      WebelMainButton wbtnCancel = (WebelMainButton) ViewFinder.find(root, R.id.wbtnCancel);
      if (wbtnCancel == null) {
        break missingId;
      }

      // These eleven arguments, typed four ConstraintLayouts, four Guidelines, two TextViews and a
      // WebelMainButton, match only the constructor that fixes variant 8. The root is passed as
      // both rootView and container, so getRoot later returns this same ConstraintLayout through
      // its default branch.
      return new CancelServiceBinding(container, clCancelLarge, clCancelSmall, container, guideline100,
          guideline101, guideline126, guideline127, txtCancel, txtTitle, wbtnCancel);
    }
    // getResourceName returns the full package:type/entry name of the id, which the message
    // carries.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The caller chooses the variant. In this arrangement clCancelLarge is a FrameLayout, and
   * guideline126 and guideline127 are TextViews.
   */
  public CancelServiceBinding(FrameLayout clCancelLarge, ConstraintLayout rootView,
      Guideline guideline100, Guideline guideline101, View clCancelSmall, View container,
      TextView txtCancel, TextView guideline126, TextView guideline127, View txtTitle,
      View wbtnCancel, int variant) {
    this.variant = variant;
    this.clCancelLarge = clCancelLarge;
    this.rootView = rootView;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.txtCancel = txtCancel;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * The slot types line up with the fragment_alert getters for variant 16: the empty view in
   * guideline126, the list in txtTitle and a second root in guideline127.
   */
  public CancelServiceBinding(ConstraintLayout rootView, ConstraintLayout clCancelLarge,
      ConstraintLayout clCancelSmall, ConstraintLayout container, WebelEmptyRecyclerView guideline126,
      Guideline guideline100, Guideline guideline101, ConstraintLayout guideline127,
      WebelLoadingRecyclerView txtTitle, TextView txtCancel, View wbtnCancel, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.guideline126 = guideline126;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.guideline127 = guideline127;
    this.txtTitle = txtTitle;
    this.txtCancel = txtCancel;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * The slot types line up with the fragment_service getters for variant 19: the empty view in
   * container, the guest view in guideline126, the list in txtTitle and the root again in
   * guideline127.
   */
  public CancelServiceBinding(ConstraintLayout rootView, ConstraintLayout clCancelLarge,
      ConstraintLayout clCancelSmall, WebelEmptyRecyclerView container, Guideline guideline100,
      Guideline guideline101, WebelNotLogged guideline126, ConstraintLayout guideline127,
      WebelLoadingRecyclerView txtTitle, TextView txtCancel, View wbtnCancel, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.txtTitle = txtTitle;
    this.txtCancel = txtCancel;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * The variant is chosen by the caller. guideline126 and txtTitle accept any View, and wbtnCancel
   * accepts any ViewGroup.
   */
  public CancelServiceBinding(ConstraintLayout rootView, ConstraintLayout clCancelLarge,
      Guideline guideline100, Guideline guideline101, View container, View guideline126,
      ImageView clCancelSmall, FrameLayout guideline127, TextView txtCancel, View txtTitle,
      ViewGroup wbtnCancel, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.container = container;
    this.guideline126 = guideline126;
    this.clCancelSmall = clCancelSmall;
    this.guideline127 = guideline127;
    this.txtCancel = txtCancel;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * container, txtCancel, guideline127 and txtTitle carry the types the price-filter getters cast
   * them to; the variant comes from the caller.
   */
  public CancelServiceBinding(VeilLayout clCancelLarge, ConstraintLayout rootView,
      Guideline guideline100, Guideline guideline101, ImageView clCancelSmall, TextView txtCancel,
      TextView container, TextView guideline126, VeilLayout guideline127, WebelMainButton txtTitle,
      WebelSeparatorView wbtnCancel, int variant) {
    this.variant = variant;
    this.clCancelLarge = clCancelLarge;
    this.rootView = rootView;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.txtCancel = txtCancel;
    this.container = container;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 8, the arrangement the two-argument inflate uses for component_cancel_service.
   */
  public CancelServiceBinding(ConstraintLayout rootView, ConstraintLayout clCancelLarge,
      ConstraintLayout clCancelSmall, ConstraintLayout container, Guideline guideline100,
      Guideline guideline101, Guideline guideline126, Guideline guideline127, TextView txtCancel,
      TextView txtTitle, WebelMainButton wbtnCancel) {
    variant = 8;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.txtCancel = txtCancel;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 22. guideline126 is a ConstraintLayout, and two Lottie animations sit in
   * guideline127 and txtTitle.
   */
  public CancelServiceBinding(ConstraintLayout rootView, ConstraintLayout clCancelLarge,
      ConstraintLayout guideline126, Guideline guideline100, Guideline guideline101,
      ImageView clCancelSmall, ImageView container, LottieAnimationView guideline127,
      LottieAnimationView txtTitle, TextView txtCancel, TextView wbtnCancel) {
    variant = 22;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.guideline126 = guideline126;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.guideline127 = guideline127;
    this.txtTitle = txtTitle;
    this.txtCancel = txtCancel;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 13. Apart from rootView, clCancelLarge and the two guidelines, every slot is an
   * ImageView or a TextView.
   */
  public CancelServiceBinding(ConstraintLayout rootView, ConstraintLayout clCancelLarge,
      Guideline guideline100, Guideline guideline101, ImageView clCancelSmall, ImageView container,
      ImageView guideline126, TextView txtCancel, TextView guideline127, TextView txtTitle,
      TextView wbtnCancel) {
    variant = 13;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.guideline126 = guideline126;
    this.txtCancel = txtCancel;
    this.guideline127 = guideline127;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 25, with a WebelUpperBar in txtTitle and TextViews in most other slots.
   */
  public CancelServiceBinding(ConstraintLayout rootView, Guideline guideline100,
      Guideline guideline101, ImageView clCancelSmall, TextView txtCancel, TextView clCancelLarge,
      TextView container, TextView guideline126, TextView guideline127, TextView wbtnCancel,
      WebelUpperBar txtTitle) {
    variant = 25;
    this.rootView = rootView;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.txtCancel = txtCancel;
    this.clCancelLarge = clCancelLarge;
    this.container = container;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.wbtnCancel = wbtnCancel;
    this.txtTitle = txtTitle;
  }

  /**
   * Fixes variant 12, with a second VeilLayout in wbtnCancel.
   */
  public CancelServiceBinding(VeilLayout guideline126, ConstraintLayout rootView,
      ConstraintLayout clCancelLarge, Guideline guideline100, Guideline guideline101,
      ImageView clCancelSmall, ImageView container, TextView txtCancel, TextView guideline127,
      TextView txtTitle, VeilLayout wbtnCancel) {
    variant = 12;
    this.guideline126 = guideline126;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.txtCancel = txtCancel;
    this.guideline127 = guideline127;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 27, with an EditText in clCancelLarge. bind also tags its bindings 27 but builds
   * them through the ViewGroup constructor, so in those bindings clCancelLarge is the root.
   */
  public CancelServiceBinding(ConstraintLayout rootView, EditText clCancelLarge,
      Guideline guideline100, Guideline guideline101, Guideline guideline126,
      ImageView clCancelSmall, ImageView container, RecyclerView guideline127, TextView txtCancel,
      TextView txtTitle, View wbtnCancel) {
    variant = 27;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.guideline126 = guideline126;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.guideline127 = guideline127;
    this.txtCancel = txtCancel;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 23. It has the same slot arrangement as variant 25, except that container and
   * clCancelLarge are ImageViews.
   */
  public CancelServiceBinding(ConstraintLayout rootView, Guideline guideline100,
      Guideline guideline101, ImageView clCancelSmall, ImageView container, ImageView clCancelLarge,
      TextView txtCancel, TextView guideline126, TextView guideline127, TextView wbtnCancel,
      WebelUpperBar txtTitle) {
    variant = 23;
    this.rootView = rootView;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.clCancelLarge = clCancelLarge;
    this.txtCancel = txtCancel;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.wbtnCancel = wbtnCancel;
    this.txtTitle = txtTitle;
  }

  /**
   * Fixes variant 2, the arrangement getWlbNext reads, with a WebelLowerBar in wbtnCancel. Here
   * clCancelSmall and container are Guidelines.
   */
  public CancelServiceBinding(ConstraintLayout rootView, SixViewBinding clCancelLarge, Guideline guideline100,
      Guideline guideline101, Guideline clCancelSmall, Guideline container,
      LinearLayout guideline126, NestedScrollView guideline127, TextView txtCancel,
      TextView txtTitle, WebelLowerBar wbtnCancel) {
    variant = 2;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.txtCancel = txtCancel;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 1, with a GuideProgressBar in clCancelSmall and a WebelBackButton in
   * guideline127.
   */
  public CancelServiceBinding(ConstraintLayout rootView, ConstraintLayout clCancelLarge,
      GuideProgressBar clCancelSmall, Guideline guideline100, Guideline guideline101,
      Guideline container, Guideline guideline126, WebelBackButton guideline127,
      WebelLoadingRecyclerView txtTitle, TextView txtCancel, TextView wbtnCancel) {
    variant = 1;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.clCancelSmall = clCancelSmall;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.container = container;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.txtTitle = txtTitle;
    this.txtCancel = txtCancel;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 4. guideline126, guideline127 and wbtnCancel each hold a WebelTextInputLayout,
   * and container holds a WebelMainButton.
   */
  public CancelServiceBinding(ConstraintLayout rootView, Guideline guideline100,
      Guideline guideline101, TextView txtCancel, TextView clCancelLarge, TextView clCancelSmall,
      WebelUpperBar txtTitle, WebelMainButton container, WebelTextInputLayout guideline126,
      WebelTextInputLayout guideline127, WebelTextInputLayout wbtnCancel) {
    variant = 4;
    this.rootView = rootView;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.txtCancel = txtCancel;
    this.clCancelLarge = clCancelLarge;
    this.clCancelSmall = clCancelSmall;
    this.txtTitle = txtTitle;
    this.container = container;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 9, with a CardView in container and a RecyclerView in guideline127.
   */
  public CancelServiceBinding(ConstraintLayout rootView, ConstraintLayout clCancelLarge,
      CardView container, Guideline guideline100, Guideline guideline101, ImageView clCancelSmall,
      LottieAnimationView guideline126, RecyclerView guideline127, TextView txtCancel,
      TextView txtTitle, TextView wbtnCancel) {
    variant = 9;
    this.rootView = rootView;
    this.clCancelLarge = clCancelLarge;
    this.container = container;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.guideline126 = guideline126;
    this.guideline127 = guideline127;
    this.txtCancel = txtCancel;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 5, with a LinearLayout in clCancelLarge and a WebelMainButton in guideline127.
   */
  public CancelServiceBinding(ConstraintLayout rootView, Guideline guideline100,
      Guideline guideline101, LinearLayout clCancelLarge, TextView txtCancel, TextView clCancelSmall,
      TextView container, TextView guideline126, WebelUpperBar txtTitle,
      WebelMainButton guideline127, WebelSeparatorView wbtnCancel) {
    variant = 5;
    this.rootView = rootView;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelLarge = clCancelLarge;
    this.txtCancel = txtCancel;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.guideline126 = guideline126;
    this.txtTitle = txtTitle;
    this.guideline127 = guideline127;
    this.wbtnCancel = wbtnCancel;
  }

  /**
   * Fixes variant 26, with a MaterialCardView in guideline126 and a WebelCloseButton in txtTitle.
   */
  public CancelServiceBinding(ConstraintLayout rootView, Guideline guideline100,
      Guideline guideline101, ImageView clCancelSmall, ImageView container,
      LottieAnimationView clCancelLarge, MaterialCardView guideline126, TextView txtCancel,
      TextView guideline127, WebelCloseButton txtTitle, WebelMainButton wbtnCancel) {
    variant = 26;
    this.rootView = rootView;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.clCancelSmall = clCancelSmall;
    this.container = container;
    this.clCancelLarge = clCancelLarge;
    this.guideline126 = guideline126;
    this.txtCancel = txtCancel;
    this.guideline127 = guideline127;
    this.txtTitle = txtTitle;
    this.wbtnCancel = wbtnCancel;
  }

  /** component_price_filter (variant 11): the price range slider. */
  public WebelRangeSeekbar getRsPrice() {
    // Each price-filter getter is a bare cast. On a binding of another layout it throws
    // ClassCastException when the slot holds an incompatible view, and returns null when the slot
    // is null.
    return (WebelRangeSeekbar) clCancelSmall;
  }

  /** component_price_filter (variant 11): the selected price range. */
  public TextView getTxtPrice() {
    return (TextView) container;
  }

  /** component_price_filter (variant 11): the explanation text. */
  public TextView getTxtText() {
    return (TextView) txtCancel;
  }

  /** component_price_filter (variant 11): the veil over the whole filter while prices load. */
  public VeilLayout getSkeletonLayout() {
    return (VeilLayout) guideline127;
  }

  /** component_price_filter (variant 11): the button that opens the services. */
  public WebelMainButton getWbtnSelectService() {
    return (WebelMainButton) txtTitle;
  }

  /** component_loading_recycler_view (variant 27): the veiled list. */
  public VeilRecyclerFrameView loadingRecyclerView;

  /** component_loading_recycler_view (variant 27): the loading rows at each edge of the list. */
  public LinearLayout llLoadingTop;

  /**
   * These four fields and loadingRecyclerView are set only by bind, after construction, which is
   * why they are not final. Every other binding leaves them null.
   */
  public LinearLayout llLoadingBottom;

  public LinearLayout llLoadingStart;

  public LinearLayout llLoadingEnd;

  /**
   * Binds component_loading_recycler_view, whose root is a ConstraintLayout holding the veiled
   * list and a loading row on each of its edges. Throws naming the first view the layout lacks.
   */
  public static CancelServiceBinding bind(View rootView) {
    // This order fixes the indexes read below: views[0] must stay llLoadingBottom and views[4]
    // loadingRecyclerView, or the casts land in the wrong fields.
    int[] ids = {R.id.llLoadingBottom, R.id.llLoadingEnd, R.id.llLoadingStart, R.id.llLoadingTop,
        R.id.loadingRecyclerView};
    View[] views = new View[ids.length];
    // The loop stops at the first null. If llLoadingEnd and loadingRecyclerView were both absent,
    // the exception is thrown at n = 1 and names only llLoadingEnd.
    for (int n = 0; n < ids.length; n++) {
      views[n] = ViewFinder.findChildViewById(rootView, ids[n]);
      if (views[n] == null) {
        String missingId = rootView.getResources().getResourceName(ids[n]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // A plain ViewGroup as the first argument selects the generic constructor. rootView,
    // clCancelLarge and container all become the root, every other slot is null, and the cast
    // throws ClassCastException if rootView is not a ViewGroup.
    CancelServiceBinding binding = new CancelServiceBinding((ViewGroup) rootView,
        (ViewGroup) rootView, null, null, null, rootView, null, null, null, null, null, 27);
    // The casts follow the ids order above. A view found under the right id but of another class
    // throws ClassCastException.
    binding.llLoadingBottom = (LinearLayout) views[0];
    binding.llLoadingEnd = (LinearLayout) views[1];
    binding.llLoadingStart = (LinearLayout) views[2];
    binding.llLoadingTop = (LinearLayout) views[3];
    binding.loadingRecyclerView = (VeilRecyclerFrameView) views[4];
    return binding;
  }

  /** fragment_alert (variant 16) and fragment_service (variant 19): the logged-in content. */
  public ConstraintLayout getClLogged() {
    return (ConstraintLayout) clCancelLarge;
  }

  /** fragment_alert (variant 16) and fragment_service (variant 19): the root, where snackbars go. */
  public View getParent() {
    // Both fragments bind their root a second time in guideline127.
    return variant == 16 || variant == 19 ? guideline127 : guideline126;
  }

  /** fragment_alert (variant 16) and fragment_service (variant 19): the paged list. */
  public View getGuideInner() {
    // bookings list card (variant 21): the status text; fragment_favorites (variant 17): the
    // folders. fragment_alert and fragment_service pass their list in txtTitle too.
    return variant == 21 || variant == 17 || variant == 16 || variant == 19 ? txtTitle : guideline127;
  }

  /**
   * fragment_alert (variant 16) and fragment_request_professional (variant 28): the view shown
   * when the list is empty.
   */
  public WebelEmptyRecyclerView getEmptyRecyclerView() {
    // For variant 28 this is clCancelSmall, where the three-argument inflate stored
    // emptyRecyclerView; every other variant gets guideline126, cast the same way.
    return (WebelEmptyRecyclerView) (variant == 28 ? clCancelSmall : guideline126);
  }

  /** fragment_service (variant 19): the view shown when the list is empty. */
  public WebelEmptyRecyclerView getEmptyRecycler() {
    return (WebelEmptyRecyclerView) container;
  }

  /** fragment_service (variant 19): the services list. */
  @SuppressWarnings("unchecked")
  public WebelLoadingRecyclerView<Object> getRvService() {
    // Only the raw class is checked at run time; the Object type argument is unchecked, hence the
    // suppression.
    return (WebelLoadingRecyclerView<Object>) txtTitle;
  }

  /** fragment_service (variant 19): the upcoming/past/cancelled tabs. */
  public TabLayout getTlService() {
    // For variant 28 this is the tlService view the three-argument inflate stored.
    return (TabLayout) wbtnCancel;
  }

  /** fragment_service (variant 19): shown instead of the content to a guest. */
  public WebelNotLogged getNotLogged() {
    return (WebelNotLogged) guideline126;
  }

    /**
     * Like the getters that follow, this searches rootView by id on every call and returns null
     * when the bound layout has no such view.
     */
    public ConstraintLayout getClPhoto() {
        return rootView.findViewById(R.id.clPhoto);
    }

    public ImageView getIvChangePhoto() {
        return rootView.findViewById(R.id.ivChangePhoto);
    }

    public ImageView getIvPhoto() {
        return rootView.findViewById(R.id.ivPhoto);
    }

    public es.zalvivo.webel.components.WebelUpperBar getUpperBar() {
        return rootView.findViewById(R.id.upperBar);
    }

    public es.zalvivo.webel.components.WebelLowerBar getWlbSave() {
        return rootView.findViewById(R.id.wlbSave);
    }

    public TextView getTxtNoMatch() {
        return rootView.findViewById(R.id.txtNoMatch);
    }

    public androidx.recyclerview.widget.RecyclerView getRvCountry() {
        return rootView.findViewById(R.id.rvCountry);
    }

    public com.google.android.material.textfield.TextInputLayout getTilDescription() {
        return rootView.findViewById(R.id.tilDescription);
    }

  /** fragment_favorites (variant 17): the view shown when there are no folders. */
  public View getGuideBottom() {
    // bookings list card (variant 21): the user's image; fragment_favorites keeps its empty view
    // in container too.
    return variant == 21 || variant == 17 ? container : guideline101;
  }

  /** fragment_favorites (variant 17): shown instead of the folders to a guest. */
  public View getTitle() {
    // Variant 17 reads guideline126; every other variant, including 21, reads txtCancel.
    return variant == 17 ? guideline126 : txtCancel;
  }

  /** modal_login_with_business_profile (variant 24): the understood button. */
  public View getExtraView() {
    // Returns the slot uncast, so callers cast it to the type their layout stored.
    return wbtnCancel;
  }

  /** modal_login_with_business_profile (variant 24): the body text. */
  public View getCancelText() {
    // bookings list card (variant 21): the paid-at text.
    return variant == 21 ? txtCancel : guideline127;
  }

  /** bookings list card (variant 21): the category icon. */
  public View getGuideTop() {
    return clCancelSmall;
  }

  /** bookings list card (variant 21): the price text. */
  public View getTitleText() {
    return guideline126;
  }

  /** bookings list card (variant 21): the service date text. */
  public View getCancelButton() {
    return guideline127;
  }

  /** activity_info_listing (variant 2): the next button. */
  public WebelLowerBar getWlbNext() {
    // Throws ClassCastException unless wbtnCancel holds a WebelLowerBar, as the variant-2
    // constructor stores there.
    return (WebelLowerBar) wbtnCancel;
  }

  /** modal_completed_info: the performed services count. */
  public TextView getTxtPerformedServices() {
    return rootView.findViewById(R.id.txtPerformedServices);
  }

  /** modal_completed_info: the no-show advice. */
  public TextView getTxtNoShowUp() {
    return rootView.findViewById(R.id.txtNoShowUp);
  }

  /** modal_completed_info: the accept-request advice. */
  public TextView getTxtAcceptRequest() {
    return rootView.findViewById(R.id.txtAcceptRequest);
  }

  /**
   * Inflates fragment_request_professional (variant 28): the received/opportunities tabs, the
   * listing content with the request list and its empty view, and the view shown to a
   * professional without a listing. Throws naming the first view the layout lacks.
   */
  public static CancelServiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, addView is never called and parent may be null. With it true,
    // root joins parent before the lookups, so a missing view throws with root already attached.
    View root = inflater.inflate(R.layout.fragment_request_professional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This order fixes the indexes passed to the constructor: views[0] clListing, views[1]
    // emptyRecyclerView, views[2] rvRequest, views[3] emptyListing and views[4] tlService.
    int[] ids = {R.id.clListing, R.id.emptyRecyclerView, R.id.rvRequest, R.id.emptyListing,
        R.id.tlService};
    View[] views = new View[ids.length];
    for (int n = 0; n < ids.length; n++) {
      views[n] = ViewFinder.findChildViewById(root, ids[n]);
      if (views[n] == null) {
        String missingId = root.getResources().getResourceName(ids[n]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Resolves to the generic ViewGroup constructor. clListing goes to clCancelLarge,
    // emptyRecyclerView to clCancelSmall, the root to rootView and container, emptyListing to
    // txtCancel, rvRequest to guideline127 and tlService to wbtnCancel. The guidelines,
    // guideline126 and txtTitle stay null.
    return new CancelServiceBinding((ViewGroup) root, (ViewGroup) views[0], null, null, views[1],
        root, views[3], null, views[2], null, views[4], 28);
  }

  /** fragment_request_professional (variant 28): the listing content. */
  public ConstraintLayout getClListing() {
    return (ConstraintLayout) clCancelLarge;
  }

  /** fragment_request_professional (variant 28): the received requests or opportunities. */
  @SuppressWarnings("unchecked")
  public WebelLoadingRecyclerView<Object> getRvRequest() {
    return (WebelLoadingRecyclerView<Object>) guideline127;
  }

  /** fragment_request_professional (variant 28): shown to a professional without a listing. */
  public WebelEmptyListing getEmptyListing() {
    return (WebelEmptyListing) txtCancel;
  }

  /** fragment_service_rating (variant 20): the rating stars; modal_repeat_service_from_rating: the professional's picture. */
  public View getIvProfImage() {
    // Only variant 20 reads a slot here; any other variant searches rootView for ivProfImage and
    // gets null if it is absent.
    return variant == 20 ? container : rootView.findViewById(R.id.ivProfImage);
  }

  /** fragment_service_rating (variant 20): the claim button; modal_repeat_service_from_rating: the repeat button. */
  public View getWbtnRepeat() {
    return variant == 20 ? wbtnCancel : rootView.findViewById(R.id.wbtnRepeat);
  }

  /** fragment_service_rating (variant 20): the subtitle. */
  public View getTxtSubtitle() {
    return variant == 20 ? guideline126 : rootView.findViewById(R.id.txtSubtitle);
  }

  /** fragment_service_rating (variant 20): the claim section. */
  public View getClClaim() {
    // Always a lookup by id, even for variant 20.
    return rootView.findViewById(R.id.clClaim);
  }

  /** modal_repeat_service_from_rating: the close button. */
  public View getWbtnClose() {
    return rootView.findViewById(R.id.wbtnClose);
  }

  /** modal_repeat_service_from_rating: the stars animation. */
  public View getLavStars() {
    return rootView.findViewById(R.id.lavStars);
  }
}
