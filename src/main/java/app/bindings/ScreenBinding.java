/*
 * Holds the views of several screen layouts in fifteen generically named slots whose types change
 * with the constructor; the getters cast a slot to what the filter-flow layout keeps there.
 * inflate is the only factory shown. It inflates activity_filter_flow_pre_booking without a
 * parent, finds eight required views by id and throws NullPointerException naming the first one
 * absent. It then passes the views to the private constructor, the only constructor that sets
 * root. The public constructors take views the caller has already found.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelEmptyListing;
import es.zalvivo.webel.components.WebelEmptyRecyclerView;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelSeparatorView;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.categorySelector.WebelCategoryImage;
import es.zalvivo.webel.core.designables.TouchableRecyclerView;
import views.ViewFinder;

/** Holds the views of several screen layouts; what a field holds depends on the constructor used. */
public final class ScreenBinding {
  /**
   * Holds the AppBarLayout in the filter-flow binding and in the AppBarLayout constructor, which
   * getAbServices casts it to, and the empty view in fragment_message.
   */
  public final View emptyLayout;

  public final View footerLayout;

  public final View listContainer;

  public final View topGuide;

  /**
   * Holds the CollapsingToolbarLayout read by getCtlServices in the filter flow; it is null in
   * fragment_message.
   */
  public final View bottomBar;

  /**
   * Holds the chat list in fragment_message and the bottom WebelMainButton in the filter flow; in
   * the other constructors it is a Guideline or a WebelCategoryImage.
   */
  public final View bottomLayout;

  public final View contentLayout;

  /**
   * Typed ViewGroup rather than View, so a constructor compiles only with a ViewGroup subtype
   * here: a MaterialCardView, WebelCategoryImage, WebelTextInputLayout or WebelBackButton. The
   * filter flow and fragment_message set it to null.
   */
  public final ViewGroup extraBar;

  /**
   * Holds the NestedScrollView read by getNsvScroll in the filter flow and in two public
   * constructors. Elsewhere it is a MaterialCardView or a WebelCategoryImage.
   */
  public final ViewGroup sideLayout;

  /**
   * Holds the skip button read by getWbtnSkip in the filter flow; the AppBarLayout constructor
   * stores a Toolbar here.
   */
  public final View actionLayout;

  /**
   * inflate stores the close button here without a cast, so any view class is accepted under that
   * id.
   */
  public final View cardContainer;

  public final View imageView;

  public final View secondaryLayout;

  public final View subtitleText;

  /**
   * A TextView in every constructor that sets it; the filter flow keeps its clean text here, and
   * fragment_message leaves it null.
   */
  public final TextView headerText;

  /**
   * Stores fifteen views. rootView and guideline are not kept, so getRoot returns null for a
   * binding built here, as it does for every public constructor.
   */
  public ScreenBinding(ConstraintLayout rootView, ConstraintLayout footerLayout,
      ConstraintLayout emptyLayout, Guideline guideline, Guideline bottomLayout,
      Guideline contentLayout, Guideline listContainer, ImageView topGuide,
      ImageView bottomBar, MaterialCardView extraBar, MaterialCardView sideLayout,
      TextView headerText, TextView cardContainer, TextView actionLayout,
      TextView imageView, TextView secondaryLayout, WebelUpperBar subtitleText) {
    this.footerLayout = footerLayout;
    this.emptyLayout = emptyLayout;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.listContainer = listContainer;
    this.topGuide = topGuide;
    this.bottomBar = bottomBar;
    this.extraBar = extraBar;
    this.sideLayout = sideLayout;
    this.headerText = headerText;
    this.cardContainer = cardContainer;
    this.actionLayout = actionLayout;
    this.imageView = imageView;
    this.secondaryLayout = secondaryLayout;
    this.subtitleText = subtitleText;
  }

  /**
   * Puts a WebelCategoryImage in seven slots, a TouchableRecyclerView in subtitleText and an
   * AppCompatButton in emptyLayout. rootView and view are not kept.
   */
  public ScreenBinding(ConstraintLayout rootView, AppCompatButton emptyLayout,
      ConstraintLayout footerLayout, ConstraintLayout listContainer, ConstraintLayout topGuide,
      ImageView bottomBar, ImageView view, WebelCategoryImage bottomLayout,
      WebelCategoryImage contentLayout, WebelCategoryImage extraBar,
      WebelCategoryImage sideLayout, WebelCategoryImage actionLayout,
      WebelCategoryImage cardContainer, WebelCategoryImage imageView,
      LinearLayout secondaryLayout, TouchableRecyclerView subtitleText, TextView headerText) {
    this.emptyLayout = emptyLayout;
    this.footerLayout = footerLayout;
    this.listContainer = listContainer;
    this.topGuide = topGuide;
    this.bottomBar = bottomBar;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.extraBar = extraBar;
    this.sideLayout = sideLayout;
    this.actionLayout = actionLayout;
    this.cardContainer = cardContainer;
    this.imageView = imageView;
    this.secondaryLayout = secondaryLayout;
    this.subtitleText = subtitleText;
    this.headerText = headerText;
  }

  /**
   * Puts seven WebelTextInputLayouts in bottomBar, contentLayout, extraBar, actionLayout,
   * imageView, secondaryLayout and subtitleText, with a WebelUpperBar in listContainer and a
   * WebelLowerBar in topGuide.
   */
  public ScreenBinding(ConstraintLayout rootView, Guideline guideline, Guideline bottomLayout,
      NestedScrollView sideLayout, TextView headerText, TextView cardContainer,
      TextView footerLayout, TextView emptyLayout, WebelUpperBar listContainer,
      WebelLowerBar topGuide, WebelTextInputLayout bottomBar,
      WebelTextInputLayout contentLayout, WebelTextInputLayout extraBar,
      WebelTextInputLayout actionLayout, WebelTextInputLayout imageView,
      WebelTextInputLayout secondaryLayout, WebelTextInputLayout subtitleText) {
    this.bottomLayout = bottomLayout;
    this.sideLayout = sideLayout;
    this.headerText = headerText;
    this.cardContainer = cardContainer;
    this.footerLayout = footerLayout;
    this.emptyLayout = emptyLayout;
    this.listContainer = listContainer;
    this.topGuide = topGuide;
    this.bottomBar = bottomBar;
    this.contentLayout = contentLayout;
    this.extraBar = extraBar;
    this.actionLayout = actionLayout;
    this.imageView = imageView;
    this.secondaryLayout = secondaryLayout;
    this.subtitleText = subtitleText;
  }

  /**
   * A list-screen arrangement: a WebelEmptyListing in listContainer, a WebelEmptyRecyclerView in
   * bottomBar and a WebelLoadingRecyclerView in imageView.
   */
  public ScreenBinding(ConstraintLayout rootView, ConstraintLayout footerLayout,
      ConstraintLayout emptyLayout, WebelEmptyListing listContainer,
      ConstraintLayout topGuide, WebelEmptyRecyclerView bottomBar, Guideline guideline,
      Guideline bottomLayout, Guideline contentLayout, MaterialCardView extraBar,
      MaterialCardView sideLayout, ConstraintLayout actionLayout,
      WebelLoadingRecyclerView imageView, TextView headerText, TextView cardContainer,
      TextView secondaryLayout, WebelSeparatorView subtitleText) {
    this.footerLayout = footerLayout;
    this.emptyLayout = emptyLayout;
    this.listContainer = listContainer;
    this.topGuide = topGuide;
    this.bottomBar = bottomBar;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.extraBar = extraBar;
    this.sideLayout = sideLayout;
    this.actionLayout = actionLayout;
    this.imageView = imageView;
    this.headerText = headerText;
    this.cardContainer = cardContainer;
    this.secondaryLayout = secondaryLayout;
    this.subtitleText = subtitleText;
  }

  /**
   * emptyLayout, bottomBar and sideLayout carry the same types as in the filter-flow binding, so
   * getAbServices, getCtlServices and getNsvScroll also work on a binding built here.
   */
  public ScreenBinding(ConstraintLayout rootView, AppBarLayout emptyLayout,
      CardView listContainer, ConstraintLayout footerLayout, FrameLayout topGuide,
      CollapsingToolbarLayout bottomBar, Guideline guideline, Guideline bottomLayout,
      Guideline contentLayout, WebelBackButton extraBar, NestedScrollView sideLayout,
      Toolbar actionLayout, TextView headerText, TextView cardContainer,
      WebelMainButton imageView, WebelMainButton secondaryLayout,
      WebelSeparatorView subtitleText) {
    this.emptyLayout = emptyLayout;
    this.listContainer = listContainer;
    this.footerLayout = footerLayout;
    this.topGuide = topGuide;
    this.bottomBar = bottomBar;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.extraBar = extraBar;
    this.sideLayout = sideLayout;
    this.actionLayout = actionLayout;
    this.headerText = headerText;
    this.cardContainer = cardContainer;
    this.imageView = imageView;
    this.secondaryLayout = secondaryLayout;
    this.subtitleText = subtitleText;
  }

  /**
   * Binding of {@code fragment_message.xml}: bottomLayout holds the chat list and emptyLayout the
   * empty view; the other fields stay null.
   */
  public ScreenBinding(ConstraintLayout rootView, WebelLoadingRecyclerView bottomLayout,
      WebelEmptyRecyclerView emptyLayout) {
    // The explicit nulls below are required because every final field must be assigned in each
    // constructor.
    this.bottomLayout = bottomLayout;
    this.emptyLayout = emptyLayout;
    this.footerLayout = null;
    this.listContainer = null;
    this.topGuide = null;
    this.bottomBar = null;
    this.contentLayout = null;
    this.extraBar = null;
    this.sideLayout = null;
    this.actionLayout = null;
    this.cardContainer = null;
    this.imageView = null;
    this.secondaryLayout = null;
    this.subtitleText = null;
    this.headerText = null;
  }

  /** activity_filter_flow_pre_booking: the root view; null for the other layouts. */
  private View root;

  /**
   * Binding of {@code activity_filter_flow_pre_booking.xml}: the app bar, its collapsing toolbar,
   * the scroll view around the steps, the skip button, the close button (cardContainer), the
   * clean text (headerText), the subtitle and the bottom button (bottomLayout).
   */
  private ScreenBinding(View root, AppBarLayout emptyLayout, CollapsingToolbarLayout bottomBar,
      NestedScrollView sideLayout, WebelMainButton actionLayout, View cardContainer,
      TextView headerText, TextView subtitleText, WebelMainButton bottomLayout) {
    // root is not final, which lets the public constructors leave it null. The final fields this
    // layout does not use are set to null explicitly below.
    this.root = root;
    this.emptyLayout = emptyLayout;
    this.bottomBar = bottomBar;
    this.sideLayout = sideLayout;
    this.actionLayout = actionLayout;
    this.cardContainer = cardContainer;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.bottomLayout = bottomLayout;
    this.footerLayout = null;
    this.listContainer = null;
    this.topGuide = null;
    this.contentLayout = null;
    this.extraBar = null;
    this.imageView = null;
    this.secondaryLayout = null;
  }

  /** Inflates {@code activity_filter_flow_pre_booking.xml}; throws naming the first missing view. */
  public static ScreenBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the inflater generates no layout params for the root view;
    // whoever shows the root attaches it.
    View root = inflater.inflate(R.layout.activity_filter_flow_pre_booking, null, false);
    // The order is fixed by the casts in the constructor call below, from views[0] abServices
    // through views[7] bottomLayout.
    int[] ids = {R.id.abServices, R.id.ctlServices, R.id.nsvScroll, R.id.wbtnSkip,
        R.id.cardContainer, R.id.headerText, R.id.subtitleText, R.id.bottomLayout};
    View[] views = new View[ids.length];
    // Stops at the first missing id: if ctlServices is absent, the loop throws at n = 1 and never
    // looks up nsvScroll.
    for (int n = 0; n < ids.length; n++) {
      views[n] = ViewFinder.findChildViewById(root, ids[n]);
      if (views[n] == null) {
        String missingId = root.getResources().getResourceName(ids[n]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each cast throws ClassCastException when the view found under its id is of another class;
    // views[4] is passed uncast.
    return new ScreenBinding(root, (AppBarLayout) views[0], (CollapsingToolbarLayout) views[1],
        (NestedScrollView) views[2], (WebelMainButton) views[3], views[4], (TextView) views[5],
        (TextView) views[6], (WebelMainButton) views[7]);
  }

  /**
   * Non-null only for bindings created by inflate.
   */
  public View getRoot() {
    return root;
  }

  /** activity_filter_flow_pre_booking: the app bar. */
  public AppBarLayout getAbServices() {
    // Like the getters below, this is a bare cast of a slot. It returns null when the slot is null
    // and throws ClassCastException when the slot holds an incompatible view.
    return (AppBarLayout) emptyLayout;
  }

  /** activity_filter_flow_pre_booking: the collapsing toolbar holding the title. */
  public CollapsingToolbarLayout getCtlServices() {
    return (CollapsingToolbarLayout) bottomBar;
  }

  /** activity_filter_flow_pre_booking: the scroll view around the steps. */
  public NestedScrollView getNsvScroll() {
    return (NestedScrollView) sideLayout;
  }

  /** activity_filter_flow_pre_booking: the skip button. */
  public WebelMainButton getWbtnSkip() {
    return (WebelMainButton) actionLayout;
  }
}
