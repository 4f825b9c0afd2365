/*
 * One binding type serves several small layouts, each marked by a variant code. The field-by-field
 * constructor is the single place where fields are set. The two view constructors fill the
 * home-direction or schedule slots from views the caller already found. The three inflate
 * overloads, chosen by the parent's type, inflate their layout, attach it to that parent and look
 * their views up through require. Fields of the other layouts stay null, so callers must read only
 * the fields of the variant they hold.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelFAQ;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelShareReferral;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.listingForm.infoForm.WebelInfo;
import views.ViewFinder;

/**
 * Binding shared by several small layouts; variant tells which one an instance holds, and only
 * that layout's fields are set (the others are null):
 * 11 component_home_direction (clAddAddress, clDirection, txtDirection),
 * 22 item_schedule (ivDelete, txtSince, txtUntil),
 * 31 component_faq (parent, llParent, txtTitle),
 * 32 component_info_form (questionsContainer, btnSeeMore),
 * 33 component_share_referral (clCopied, txtCopied, wtilCode, wbtnShare, ivQr).
 */
public final class HomeDirectionBinding {
  /**
   * The inflate overloads set 31, 32 and 33; the two view constructors store whatever variant
   * their caller passes, and nothing checks it against the layout.
   */
  public final int variant;

  /**
   * In the inflate overloads this is the inflated view, not the parent it is added to.
   */
  @NonNull
  public final View root;

  public final View clAddAddress;

  public final View clDirection;

  public final View txtDirection;

  public final ImageView ivDelete;

  public final EditText txtSince;

  public final EditText txtUntil;

  public final View parent;

  public final View llParent;

  public final View txtTitle;

  public final LinearLayout questionsContainer;

  public final WebelMainButton btnSeeMore;

  public final ConstraintLayout clCopied;

  public final TextView txtCopied;

  public final WebelTextInputLayout wtilCode;

  public final WebelMainButton wbtnShare;

  public final ImageView ivQr;

  /**
   * Sets every field as given, with no null checks; each other constructor and inflate overload
   * routes through here, passing null for the slots of the other layouts.
   */
  public HomeDirectionBinding(int variant, View root, View clAddAddress, View clDirection,
      View txtDirection, ImageView ivDelete, EditText txtSince, EditText txtUntil, View parent,
      View llParent, View txtTitle, LinearLayout questionsContainer, WebelMainButton btnSeeMore,
      ConstraintLayout clCopied, TextView txtCopied, WebelTextInputLayout wtilCode,
      WebelMainButton wbtnShare, ImageView ivQr) {
    this.variant = variant;
    this.root = root;
    this.clAddAddress = clAddAddress;
    this.clDirection = clDirection;
    this.txtDirection = txtDirection;
    this.ivDelete = ivDelete;
    this.txtSince = txtSince;
    this.txtUntil = txtUntil;
    this.parent = parent;
    this.llParent = llParent;
    this.txtTitle = txtTitle;
    this.questionsContainer = questionsContainer;
    this.btnSeeMore = btnSeeMore;
    this.clCopied = clCopied;
    this.txtCopied = txtCopied;
    this.wtilCode = wtilCode;
    this.wbtnShare = wbtnShare;
    this.ivQr = ivQr;
  }

  /** component_home_direction; the caller looks the views up. */
  public HomeDirectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddAddress, @NonNull ConstraintLayout clDirection,
      @NonNull LinearLayout linearLayout6, @NonNull TextView textView16,
      @NonNull TextView txtDirection, int variant) {
    // Fills the three home-direction slots; the schedule, FAQ, info and referral slots are null.
    this(variant, rootView, clAddAddress, clDirection, txtDirection, null, null, null, null, null,
        null, null, null, null, null, null, null, null);
  }

  /** item_schedule; the caller looks the views up. */
  public HomeDirectionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageView ivDelete, @NonNull EditText txtSince, @NonNull EditText txtUntil,
      @NonNull View divider, int variant) {
    // Fills the three schedule slots, ivDelete, txtSince and txtUntil; every other slot is null.
    this(variant, rootView, null, null, null, ivDelete, txtSince, txtUntil, null, null, null,
        null, null, null, null, null, null, null);
  }

  /** Inflates component_faq into the FAQ block and binds it. */
  @NonNull
  public static HomeDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull WebelFAQ parentView) {
    // With attachToRoot false, inflate returns the layout's own root rather than parentView, and
    // takes its layout params from parentView; addView then attaches it explicitly.
    View root = inflater.inflate(R.layout.component_faq, parentView, false);
    parentView.addView(root);
    // The lookups run after addView, so a missing id throws while the inflated root is already in
    // parentView.
    LinearLayout llParent = require(root, R.id.llParent);
    TextView txtTitle = require(root, R.id.txtTitle);
    // The FAQ root fills both root and parent.
    return new HomeDirectionBinding(31, root, null, null, null, null, null, null, root, llParent,
        txtTitle, null, null, null, null, null, null, null);
  }

  /** Inflates component_info_form into the info block and binds it. */
  @NonNull
  public static HomeDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull WebelInfo parentView) {
    View root = inflater.inflate(R.layout.component_info_form, parentView, false);
    parentView.addView(root);
    // Same pattern as the FAQ overload: inflate unattached, add, then require each view.
    WebelMainButton btnSeeMore = require(root, R.id.btnSeeMore);
    LinearLayout questionsContainer = require(root, R.id.questionsContainer);
    return new HomeDirectionBinding(32, root, null, null, null, null, null, null, null, null, null,
        questionsContainer, btnSeeMore, null, null, null, null, null);
  }

  /** Inflates component_share_referral into the referral block and binds it. */
  @NonNull
  public static HomeDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull WebelShareReferral parentView) {
    View root = inflater.inflate(R.layout.component_share_referral, parentView, false);
    parentView.addView(root);
    ConstraintLayout clCopied = require(root, R.id.clCopied);
    ImageView ivQr = require(root, R.id.ivQr);
    TextView txtCopied = require(root, R.id.txtCopied);
    WebelMainButton wbtnShare = require(root, R.id.wbtnShare);
    WebelTextInputLayout wtilCode = require(root, R.id.wtilCode);
    // Code 33 marks the referral layout; only its five slots are non-null.
    return new HomeDirectionBinding(33, root, null, null, null, null, null, null, null, null, null,
        null, null, clCopied, txtCopied, wtilCode, wbtnShare, ivQr);
  }

  /**
   * Looks up id under root and, when it is absent, throws a NullPointerException naming it, with
   * the same message the single-layout bindings use; T is taken from the assignment at the call
   * site.
   */
  private static <T extends View> T require(View root, int id) {
    T view = ViewFinder.findChildViewById(root, id);
    if (view == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
