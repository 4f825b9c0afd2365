/*
 * Holds direct references to the views of a screen so callers can reach them without repeated
 * lookups. inflate builds the tree from component_service_direction, attaches it to the given
 * parent, resolves each required child by id and passes the results to the VeilLayout-rooted
 * constructor. If any child is absent, inflate throws naming that id. The two other constructors
 * accept sets of views of different concrete types and store them in the same fields, which is why
 * the fields are typed as View or ViewGroup. The getters return those fields, and some cast them
 * to types that only particular constructors store.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelSeparatorView;
import es.zalvivo.webel.components.calendar.WebelCalendar;
import views.ViewFinder;

/**
 * Every field is final and set once by whichever constructor ran, and nothing in the class
 * reassigns it afterwards.
 */
public final class ServiceDirectionBinding {
  @NonNull
  public final ConstraintLayout addAddressDetailsLayout;

  @NonNull
  public final ConstraintLayout addressLayout;

  /**
   * For bindings made by inflate this is the inflated root, and it is the same object as veilRoot.
   */
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View fillLayout;

  @NonNull
  public final View mapLayout;

  @NonNull
  public final View parentLayout;

  @NonNull
  public final View serviceMapFragment;

  /**
   * inflate puts the root here after casting it to VeilLayout, while the first constructor puts a
   * Guideline here, so readers must not assume one concrete type.
   */
  @NonNull
  public final View veilRoot;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final View detailsLayout;

  @NonNull
  public final View emptyLayout;

  @NonNull
  public final TextView addAddressDetailsText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView cpText;

  @NonNull
  public final TextView directionDetailsText;

  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView editDetailsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View separatorTop;

  /**
   * getTxtSubtitle reads this as a TextView, which is what the first constructor stores; inflate
   * stores a WebelSeparatorView here instead.
   */
  @NonNull
  public final View separatorBottom;

  /**
   * Typed as ViewGroup so it can hold the first constructor's WebelCloseButton, the second's
   * LinearLayout or inflate's WebelMainButton.
   */
  @NonNull
  public final ViewGroup addAddressButton;

  /**
   * Holds a WebelLowerBar from the first constructor, a RecyclerView from the second and a
   * WebelMainButton from inflate; getWlbUnderstood assumes the first.
   */
  @NonNull
  public final ViewGroup addAddressDetailsButton;

  /**
   * Takes a tree rooted at a ConstraintLayout. Here three Guidelines fill parentLayout,
   * serviceMapFragment and veilRoot, two ImageViews fill detailsLayout and emptyLayout, and
   * TextViews fill both separator fields. Each argument is stored exactly as passed.
   */
  public ServiceDirectionBinding(@NonNull ConstraintLayout addAddressDetailsLayout,
      @NonNull ConstraintLayout addressLayout, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fillLayout, @NonNull ConstraintLayout mapLayout,
      @NonNull Guideline parentLayout, @NonNull Guideline serviceMapFragment,
      @NonNull Guideline veilRoot, @NonNull ImageView addressIcon, @NonNull ImageView pinIcon,
      @NonNull ImageView detailsLayout, @NonNull ImageView emptyLayout,
      @NonNull TextView addAddressDetailsText, @NonNull TextView addressText, @NonNull TextView cpText,
      @NonNull TextView directionDetailsText, @NonNull TextView editText,
      @NonNull TextView editDetailsText, @NonNull TextView titleText,
      @NonNull TextView separatorTop, @NonNull TextView separatorBottom,
      @NonNull WebelCloseButton addAddressButton, @NonNull WebelLowerBar addAddressDetailsButton) {
    this.addAddressDetailsLayout = addAddressDetailsLayout;
    this.addressLayout = addressLayout;
    this.rootView = rootView;
    this.fillLayout = fillLayout;
    this.mapLayout = mapLayout;
    this.parentLayout = parentLayout;
    this.serviceMapFragment = serviceMapFragment;
    this.veilRoot = veilRoot;
    this.addressIcon = addressIcon;
    this.pinIcon = pinIcon;
    this.detailsLayout = detailsLayout;
    this.emptyLayout = emptyLayout;
    this.addAddressDetailsText = addAddressDetailsText;
    this.addressText = addressText;
    this.cpText = cpText;
    this.directionDetailsText = directionDetailsText;
    this.editText = editText;
    this.editDetailsText = editDetailsText;
    this.titleText = titleText;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
    this.addAddressButton = addAddressButton;
    this.addAddressDetailsButton = addAddressDetailsButton;
  }

  /**
   * The check order below decides which id is named when several are missing, because only the
   * first null is reported.
   */
  @NonNull
  public static ServiceDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, so the
    // lookups and the VeilLayout cast below act on the new tree and the attaching is done by hand
    // on the next line.
    View rootView = inflater.inflate(R.layout.component_service_direction, parent, false);
    // The view is added before any lookup, so it stays in parent even when a later check throws.
    parent.addView(rootView);
    // Each required child is looked up in turn; id keeps the one being checked for the error message.
    int id;
    // A break leaves this labelled block past its only return, so control reaches the throw below
    // only when some lookup came back null.
    missingId: {
      id = R.id.clAddAddressDetails;
      ConstraintLayout addAddressDetailsLayout =
          (ConstraintLayout) ViewFinder.findChildView(rootView, R.id.clAddAddressDetails);
      if (addAddressDetailsLayout == null) {
        break missingId;
      }

      id = R.id.clAddress;
      ConstraintLayout addressLayout =
          (ConstraintLayout) ViewFinder.findChildView(rootView, R.id.clAddress);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.clDetails;
      ConstraintLayout detailsLayout =
          (ConstraintLayout) ViewFinder.findChildView(rootView, R.id.clDetails);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.clEmpty;
      ConstraintLayout emptyLayout =
          (ConstraintLayout) ViewFinder.findChildView(rootView, R.id.clEmpty);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.clFill;
      ConstraintLayout fillLayout =
          (ConstraintLayout) ViewFinder.findChildView(rootView, R.id.clFill);
      if (fillLayout == null) {
        break missingId;
      }

      id = R.id.clMap;
      ConstraintLayout mapLayout =
          (ConstraintLayout) ViewFinder.findChildView(rootView, R.id.clMap);
      if (mapLayout == null) {
        break missingId;
      }

      // The four guidelines, imageView46 and the two numbered text views are checked only for
      // presence and never stored, yet the layout must still contain them or inflate throws.
      id = R.id.guideline100;
      if ((Guideline) ViewFinder.findChildView(rootView, R.id.guideline100) == null) {
        break missingId;
      }

      id = R.id.guideline101;
      if ((Guideline) ViewFinder.findChildView(rootView, R.id.guideline101) == null) {
        break missingId;
      }

      id = R.id.guideline415;
      if ((Guideline) ViewFinder.findChildView(rootView, R.id.guideline415) == null) {
        break missingId;
      }

      id = R.id.guideline416;
      if ((Guideline) ViewFinder.findChildView(rootView, R.id.guideline416) == null) {
        break missingId;
      }

      id = R.id.imageView46;
      if ((ImageView) ViewFinder.findChildView(rootView, R.id.imageView46) == null) {
        break missingId;
      }

      id = R.id.ivAddress;
      ImageView addressIcon = (ImageView) ViewFinder.findChildView(rootView, R.id.ivAddress);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView pinIcon = (ImageView) ViewFinder.findChildView(rootView, R.id.ivPin);
      if (pinIcon == null) {
        break missingId;
      }

      // The view with id parent is a ConstraintLayout here, whereas the first constructor fills
      // the same field with a Guideline.
      id = R.id.parent;
      ConstraintLayout parentLayout =
          (ConstraintLayout) ViewFinder.findChildView(rootView, R.id.parent);
      if (parentLayout == null) {
        break missingId;
      }

      // Only the FrameLayout itself is bound; this method places nothing inside it.
      id = R.id.serviceMapFragment;
      FrameLayout serviceMapFragment =
          (FrameLayout) ViewFinder.findChildView(rootView, R.id.serviceMapFragment);
      if (serviceMapFragment == null) {
        break missingId;
      }

      id = R.id.textView14;
      if ((TextView) ViewFinder.findChildView(rootView, R.id.textView14) == null) {
        break missingId;
      }

      id = R.id.textView270;
      if ((TextView) ViewFinder.findChildView(rootView, R.id.textView270) == null) {
        break missingId;
      }

      id = R.id.txtAddAddressDetails;
      TextView addAddressDetailsText =
          (TextView) ViewFinder.findChildView(rootView, R.id.txtAddAddressDetails);
      if (addAddressDetailsText == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView addressText = (TextView) ViewFinder.findChildView(rootView, R.id.txtAddress);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.txtCp;
      TextView cpText = (TextView) ViewFinder.findChildView(rootView, R.id.txtCp);
      if (cpText == null) {
        break missingId;
      }

      id = R.id.txtDirectionDetails;
      TextView directionDetailsText =
          (TextView) ViewFinder.findChildView(rootView, R.id.txtDirectionDetails);
      if (directionDetailsText == null) {
        break missingId;
      }

      id = R.id.txtEdit;
      TextView editText = (TextView) ViewFinder.findChildView(rootView, R.id.txtEdit);
      if (editText == null) {
        break missingId;
      }

      id = R.id.txtEditDetails;
      TextView editDetailsText =
          (TextView) ViewFinder.findChildView(rootView, R.id.txtEditDetails);
      if (editDetailsText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView titleText = (TextView) ViewFinder.findChildView(rootView, R.id.txtTitle);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id is left unchanged. A root of another type fails
      // here with ClassCastException rather than with the missing-view message.
      VeilLayout veilRoot = (VeilLayout) rootView;

      // The two main buttons fill addAddressButton and addAddressDetailsButton, and
      // webelSeparatorView85 and webelSeparatorView86 fill separatorTop and separatorBottom.
      id = R.id.wbtnAddAddress;
      WebelMainButton wbtnAddAddress =
          (WebelMainButton) ViewFinder.findChildView(rootView, R.id.wbtnAddAddress);
      if (wbtnAddAddress == null) {
        break missingId;
      }

      id = R.id.wbtnAddAddressDetails;
      WebelMainButton wbtnAddAddressDetails =
          (WebelMainButton) ViewFinder.findChildView(rootView, R.id.wbtnAddAddressDetails);
      if (wbtnAddAddressDetails == null) {
        break missingId;
      }

      id = R.id.webelSeparatorView85;
      WebelSeparatorView webelSeparatorView85 =
          (WebelSeparatorView) ViewFinder.findChildView(rootView, R.id.webelSeparatorView85);
      if (webelSeparatorView85 == null) {
        break missingId;
      }

      id = R.id.webelSeparatorView86;
      WebelSeparatorView webelSeparatorView86 =
          (WebelSeparatorView) ViewFinder.findChildView(rootView, R.id.webelSeparatorView86);
      if (webelSeparatorView86 == null) {
        break missingId;
      }

      // The arguments follow the VeilLayout constructor's parameter order. veilRoot appears both
      // first and nineteenth, so rootView and veilRoot end up referencing the same view.
      return new ServiceDirectionBinding(veilRoot, addAddressDetailsLayout,
          addressLayout, detailsLayout, emptyLayout, fillLayout, mapLayout, addressIcon, pinIcon,
          parentLayout, serviceMapFragment, addAddressDetailsText, addressText, cpText,
          directionDetailsText, editText, editDetailsText, titleText, veilRoot, wbtnAddAddress,
          wbtnAddAddressDetails, webelSeparatorView85, webelSeparatorView86);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so a missing clMap
    // yields a message ending in id/clMap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Takes a tree rooted at a WebelCalendar. Here a RecyclerView fills addAddressDetailsButton,
   * LinearLayouts fill serviceMapFragment, veilRoot and addAddressButton, and ImageViews fill the
   * fill, map and parent fields.
   */
  public ServiceDirectionBinding(@NonNull ConstraintLayout addAddressDetailsLayout,
      @NonNull ConstraintLayout addressLayout, @NonNull WebelCalendar rootView,
      @NonNull ImageView addressIcon, @NonNull ImageView pinIcon, @NonNull ImageView detailsLayout,
      @NonNull ImageView emptyLayout, @NonNull ImageView fillLayout, @NonNull ImageView mapLayout,
      @NonNull ImageView parentLayout, @NonNull LinearLayout serviceMapFragment,
      @NonNull LinearLayout veilRoot, @NonNull LinearLayout addAddressButton,
      @NonNull RecyclerView addAddressDetailsButton, @NonNull TextView addAddressDetailsText,
      @NonNull TextView addressText, @NonNull TextView cpText,
      @NonNull TextView directionDetailsText, @NonNull TextView editText,
      @NonNull TextView editDetailsText, @NonNull TextView titleText,
      @NonNull TextView separatorTop, @NonNull TextView separatorBottom) {
    this.addAddressDetailsLayout = addAddressDetailsLayout;
    this.addressLayout = addressLayout;
    this.rootView = rootView;
    this.addressIcon = addressIcon;
    this.pinIcon = pinIcon;
    this.detailsLayout = detailsLayout;
    this.emptyLayout = emptyLayout;
    this.fillLayout = fillLayout;
    this.mapLayout = mapLayout;
    this.parentLayout = parentLayout;
    this.serviceMapFragment = serviceMapFragment;
    this.veilRoot = veilRoot;
    this.addAddressButton = addAddressButton;
    this.addAddressDetailsButton = addAddressDetailsButton;
    this.addAddressDetailsText = addAddressDetailsText;
    this.addressText = addressText;
    this.cpText = cpText;
    this.directionDetailsText = directionDetailsText;
    this.editText = editText;
    this.editDetailsText = editDetailsText;
    this.titleText = titleText;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
  }

  /**
   * This is the constructor inflate uses, and each argument is stored under the field of the same
   * name.
   */
  public ServiceDirectionBinding(@NonNull VeilLayout rootView,
      @NonNull ConstraintLayout addAddressDetailsLayout, @NonNull ConstraintLayout addressLayout,
      @NonNull ConstraintLayout detailsLayout, @NonNull ConstraintLayout emptyLayout,
      @NonNull ConstraintLayout fillLayout, @NonNull ConstraintLayout mapLayout,
      @NonNull ImageView addressIcon, @NonNull ImageView pinIcon,
      @NonNull ConstraintLayout parentLayout, @NonNull FrameLayout serviceMapFragment,
      @NonNull TextView addAddressDetailsText, @NonNull TextView addressText, @NonNull TextView cpText,
      @NonNull TextView directionDetailsText, @NonNull TextView editText,
      @NonNull TextView editDetailsText, @NonNull TextView titleText,
      @NonNull VeilLayout veilRoot, @NonNull WebelMainButton addAddressButton,
      @NonNull WebelMainButton addAddressDetailsButton,
      @NonNull WebelSeparatorView separatorTop, @NonNull WebelSeparatorView separatorBottom) {
    this.rootView = rootView;
    this.addAddressDetailsLayout = addAddressDetailsLayout;
    this.addressLayout = addressLayout;
    this.detailsLayout = detailsLayout;
    this.emptyLayout = emptyLayout;
    this.fillLayout = fillLayout;
    this.mapLayout = mapLayout;
    this.addressIcon = addressIcon;
    this.pinIcon = pinIcon;
    this.parentLayout = parentLayout;
    this.serviceMapFragment = serviceMapFragment;
    this.addAddressDetailsText = addAddressDetailsText;
    this.addressText = addressText;
    this.cpText = cpText;
    this.directionDetailsText = directionDetailsText;
    this.editText = editText;
    this.editDetailsText = editDetailsText;
    this.titleText = titleText;
    this.veilRoot = veilRoot;
    this.addAddressButton = addAddressButton;
    this.addAddressDetailsButton = addAddressDetailsButton;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
  }

  // The views under the names view binding gives their ids.

  public ConstraintLayout getClAddAddressDetails() {
    return addAddressDetailsLayout;
  }

  public ConstraintLayout getClAddress() {
    return addressLayout;
  }

  public View getClDetails() {
    return detailsLayout;
  }

  public View getClMap() {
    return mapLayout;
  }

  public ImageView getIvAddress() {
    return addressIcon;
  }

  public TextView getTxtAddAddressDetails() {
    return addAddressDetailsText;
  }

  public TextView getTxtAddress() {
    return addressText;
  }

  public TextView getTxtCp() {
    return cpText;
  }

  public TextView getTxtDirectionDetails() {
    return directionDetailsText;
  }

  public TextView getTxtEdit() {
    return editText;
  }

  public TextView getTxtEditDetails() {
    return editDetailsText;
  }

  public TextView getTxtTitle() {
    return titleText;
  }

  public VeilLayout getVeilLayout() {
    // The cast throws ClassCastException unless veilRoot is a VeilLayout, as it is after inflate;
    // a first-constructor binding holds a Guideline there.
    return (VeilLayout) veilRoot;
  }

  // dialog_how_works_budgets (the first constructor): its subtitle and buttons.

  public TextView getTxtSubtitle() {
    // This matches bindings from the first constructor, which stores a TextView in
    // separatorBottom.
    return (TextView) separatorBottom;
  }

  public WebelCloseButton getWcbClose() {
    // The cast holds for bindings from the first constructor, whose addAddressButton parameter is
    // a WebelCloseButton.
    return (WebelCloseButton) addAddressButton;
  }

  public WebelLowerBar getWlbUnderstood() {
    // The cast holds for bindings from the first constructor, whose addAddressDetailsButton
    // parameter is a WebelLowerBar.
    return (WebelLowerBar) addAddressDetailsButton;
  }

  public View getClFill() {
    return fillLayout;
  }

  public View getClEmpty() {
    return emptyLayout;
  }

  public ViewGroup getBtnCreate() {
    // No cast is done, so this works whichever ViewGroup a constructor stored.
    return addAddressButton;
  }
}
