/*
 * Provides one binding type for several layouts: contact_us and, depending on the parent view,
 * component_rate_service, component_main_form or component_listing_level. It keeps only the root
 * and resolves each other view through findViewById every time a getter is called. Nothing is
 * checked at bind time, and a getter returns null for an id the bound layout lacks. Callers choose
 * the inflate overload that suits their container, and that choice decides which getters return
 * views.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.androidveil.VeilLayout;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelRatingStars;
import es.zalvivo.webel.components.WebelSwitch;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelUpperBar;

import app.ui2.ListingLevelView;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelRateService;
import es.zalvivo.webel.components.listingForm.tableForm.MainForm;
import es.zalvivo.webel.components.WebelCloseButton;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ContactUsBinding {
    /**
     * This is the only state. Each getter searches beneath it on every call, so repeated calls
     * repeat the tree search instead of reading a cached view.
     */
    public final View rootView;

    /**
     * Takes any root without checking what it contains; the getters then return null for the ids
     * it lacks.
     */
    public ContactUsBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ContactUsBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public LottieAnimationView getLavLoading() {
        // findViewById returns null when no view with this id is under the root. If one exists but
        // is of another class, the cast to the return type throws ClassCastException at this
        // return.
        return rootView.findViewById(R.id.lavLoading);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Unlike the other bindings, this bind does no lookups and never fails because a view is
     * missing.
     */
    public static ContactUsBinding bind(View view) {
        return new ContactUsBinding(view);
    }

    public static ContactUsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params from a container and is not
        // attached; the caller must add it.
        return new ContactUsBinding(inflater.inflate(R.layout.contact_us, null, false));
    }

    /** A rate-service view's layout is R.layout.component_rate_service, a main form's R.layout.component_main_form. */
    public static ContactUsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Any ViewGroup that is neither a WebelRateService nor a MainForm gets contact_us. The new
        // root is always added, so parent must be non-null.
        View root = inflater.inflate(parent instanceof WebelRateService ? R.layout.component_rate_service
                : parent instanceof MainForm ? R.layout.component_main_form : R.layout.contact_us, parent, false);
        parent.addView(root);
        return new ContactUsBinding(root);
    }

    /** A listing level card's layout is R.layout.component_listing_level. */
    public static ContactUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Only ListingLevelView changes the layout in this overload; a WebelRateService or
        // MainForm passed here still gets contact_us. Attaching follows the flag, and a true flag
        // needs a non-null parent.
        View root = inflater.inflate(parent instanceof ListingLevelView ? R.layout.component_listing_level : R.layout.contact_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ContactUsBinding(root);
    }

    public ConstraintLayout getContainerLayout() {
        // Like every getter below, this resolves its view at call time, so for an id missing from
        // the current layout it yields null, and callers must check before use.
        return rootView.findViewById(R.id.containerLayout);
    }

    public WebelMainButton getBtnRequestBudget() {
        return rootView.findViewById(R.id.btnRequestBudget);
    }

    public ConstraintLayout getClEndHour() {
        return rootView.findViewById(R.id.clEndHour);
    }

    public ConstraintLayout getClExistRating() {
        return rootView.findViewById(R.id.clExistRating);
    }

    public ConstraintLayout getClItem() {
        return rootView.findViewById(R.id.clItem);
    }

    public ConstraintLayout getClLevel() {
        return rootView.findViewById(R.id.clLevel);
    }

    public ConstraintLayout getClNotExistRating() {
        return rootView.findViewById(R.id.clNotExistRating);
    }

    public ConstraintLayout getClRequestBudget() {
        return rootView.findViewById(R.id.clRequestBudget);
    }

    public ConstraintLayout getClDuration() {
        return rootView.findViewById(R.id.clDuration);
    }

    public ConstraintLayout getClStartEnd() {
        return rootView.findViewById(R.id.clStartEnd);
    }

    public ConstraintLayout getClStartEndHour() {
        return rootView.findViewById(R.id.clStartEndHour);
    }

    public ConstraintLayout getClStartHour() {
        return rootView.findViewById(R.id.clStartHour);
    }

    public MaterialCardView getCvLevel() {
        // The return type is MaterialCardView, so the view with this id must be that class or a
        // subclass.
        return rootView.findViewById(R.id.cvLevel);
    }

    public View getDivider() {
        // Returned as a plain View, so no cast can fail; any view with this id is accepted.
        return rootView.findViewById(R.id.divider);
    }

    public ImageView getIvArrow() {
        return rootView.findViewById(R.id.ivArrow);
    }

    public ImageView getIvBadge() {
        return rootView.findViewById(R.id.ivBadge);
    }

    public ImageView getIvEnter() {
        return rootView.findViewById(R.id.ivEnter);
    }

    public ImageView getIcon() {
        // icon, image and text are short ids that more than one view in a layout could carry. If
        // they do, findViewById returns the first match in its traversal.
        return rootView.findViewById(R.id.icon);
    }

    public ImageView getImage() {
        return rootView.findViewById(R.id.image);
    }

    public TextView getText() {
        return rootView.findViewById(R.id.text);
    }

    public ImageView getIvIcon() {
        return rootView.findViewById(R.id.ivIcon);
    }

    public ConstraintLayout getClSynchronize() {
        return rootView.findViewById(R.id.clSynchronize);
    }

    public LottieAnimationView getLavImage() {
        return rootView.findViewById(R.id.lavImage);
    }

    public TextView getTxtBody() {
        return rootView.findViewById(R.id.txtBody);
    }

    public TextView getTxtSubTitle() {
        return rootView.findViewById(R.id.txtSubTitle);
    }

    public WebelCloseButton getWbtnClose() {
        return rootView.findViewById(R.id.wbtnClose);
    }

    public WebelMainButton getWbtnGotIt() {
        return rootView.findViewById(R.id.wbtnGotIt);
    }

    public ImageView getIvLevel() {
        return rootView.findViewById(R.id.ivLevel);
    }

    public LinearLayout getLlParent() {
        return rootView.findViewById(R.id.llParent);
    }

    public WebelMainButton getMainButton() {
        return rootView.findViewById(R.id.mainButton);
    }

    public TextView getMessageText() {
        return rootView.findViewById(R.id.messageText);
    }

    public TextView getRateText() {
        return rootView.findViewById(R.id.rateText);
    }

    public WebelRatingStars getRatingStars() {
        // Returns the same WebelRatingStars type, under the same R.id.ratingStars, that
        // ComponentWebelRatingBinding binds.
        return rootView.findViewById(R.id.ratingStars);
    }

    public TextInputEditText getTiedMessage() {
        // The edit text and its layout (getTilMessage) use separate ids, and each getter searches
        // on its own, so one can be found without the other.
        return rootView.findViewById(R.id.tiedMessage);
    }

    public TextInputLayout getTilMessage() {
        return rootView.findViewById(R.id.tilMessage);
    }

    public TextView getTxtChallenges() {
        return rootView.findViewById(R.id.txtChallenges);
    }

    public TextView getTxtDay() {
        return rootView.findViewById(R.id.txtDay);
    }

    public TextView getTxtDuration() {
        return rootView.findViewById(R.id.txtDuration);
    }

    public TextView getTxtEnd() {
        return rootView.findViewById(R.id.txtEnd);
    }

    public TextView getTxtInfo() {
        return rootView.findViewById(R.id.txtInfo);
    }

    public TextView getTxtLevel() {
        return rootView.findViewById(R.id.txtLevel);
    }

    public TextView getTxtOtherMessageTime() {
        return rootView.findViewById(R.id.txtOtherMessageTime);
    }

    public TextView getTxtRequestBudget() {
        return rootView.findViewById(R.id.txtRequestBudget);
    }

    public TextView getTxtSeeRatings() {
        return rootView.findViewById(R.id.txtSeeRatings);
    }

    public TextView getTxtStart() {
        return rootView.findViewById(R.id.txtStart);
    }

    public TextView getTxtSurcharge() {
        return rootView.findViewById(R.id.txtSurcharge);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public WebelUpperBar getUpperBar() {
        // getUpperBar and getWubBack both return a WebelUpperBar but under different ids, so a
        // layout may have either, both or neither.
        return rootView.findViewById(R.id.upperBar);
    }

    public VeilLayout getVeilView() {
        return rootView.findViewById(R.id.veilView);
    }

    public WebelMainButton getWbtnConfirm() {
        // The confirm, reject-all and update buttons are separate WebelMainButton ids; each getter
        // returns null when its button is absent from the bound layout.
        return rootView.findViewById(R.id.wbtnConfirm);
    }

    public WebelMainButton getWbtnRejectAll() {
        return rootView.findViewById(R.id.wbtnRejectAll);
    }

    public WebelMainButton getWbtnUpdate() {
        return rootView.findViewById(R.id.wbtnUpdate);
    }

    public WebelLowerBar getWlbSeeMyListings() {
        // The two lower bars are looked up under separate ids, with no fallback from one to the
        // other.
        return rootView.findViewById(R.id.wlbSeeMyListings);
    }

    public WebelLowerBar getWlbSend() {
        return rootView.findViewById(R.id.wlbSend);
    }

    public WebelSwitch getWsConsent1() {
        // The three consent switches each have their own id and getter; none of them is returned
        // as a group.
        return rootView.findViewById(R.id.wsConsent1);
    }

    public WebelSwitch getWsConsent2() {
        return rootView.findViewById(R.id.wsConsent2);
    }

    public WebelSwitch getWsConsent3() {
        return rootView.findViewById(R.id.wsConsent3);
    }

    public WebelTextInputLayout getWtilEmail() {
        // Each of the four WebelTextInputLayout getters (email, name, phone, subject) looks up
        // only its own id.
        return rootView.findViewById(R.id.wtilEmail);
    }

    public WebelTextInputLayout getWtilName() {
        return rootView.findViewById(R.id.wtilName);
    }

    public WebelTextInputLayout getWtilPhone() {
        return rootView.findViewById(R.id.wtilPhone);
    }

    public WebelTextInputLayout getWtilSubject() {
        return rootView.findViewById(R.id.wtilSubject);
    }

    public WebelUpperBar getWubBack() {
        return rootView.findViewById(R.id.wubBack);
    }
}
