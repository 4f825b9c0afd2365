/*
 * Wraps one inflated view and hands out its child views by id, each typed as its getter declares.
 * Nothing is cached: every getter calls findViewById on rootView when called, so each call
 * searches the tree again. A getter returns null when the bound layout has no view with that id.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.components.WebelLowerBar;

import com.skydoves.androidveil.VeilLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.listingLevelProgressBar.LevelProgressBar;
import es.zalvivo.webel.components.WebelMainButton;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class AboutWebelBinding {
    /**
     * The view every getter searches from; it is set once and not replaced.
     */
    public final View rootView;

    public AboutWebelBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public AboutWebelBinding(View rootView, Object... views) {
        // Views passed here play no part in later lookups, which all go through rootView.
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Wraps the view as given; no id is checked, so a wrong layout shows up only as null or a
     * ClassCastException from a getter.
     */
    public static AboutWebelBinding bind(View view) {
        return new AboutWebelBinding(view);
    }

    public static AboutWebelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives the root the layout params parent
        // generates, so sizes from the XML hold once it is added; a null parent leaves them unset.
        View root = inflater.inflate(R.layout.about_webel, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return new AboutWebelBinding(root);
    }

    /**
     * The getters from here on are pure lookups; the view class in the layout must match the
     * declared return type, since findViewById casts to it.
     */
    public ConstraintLayout getClBusiness() {
        return rootView.findViewById(R.id.clBusiness);
    }

    public ConstraintLayout getClEndDate() {
        return rootView.findViewById(R.id.clEndDate);
    }

    public ConstraintLayout getClFaqs() {
        return rootView.findViewById(R.id.clFaqs);
    }

    public ConstraintLayout getClPrivatePolicy() {
        return rootView.findViewById(R.id.clPrivatePolicy);
    }

    public ConstraintLayout getClTermsConditions() {
        return rootView.findViewById(R.id.clTermsConditions);
    }

    public ImageView getIvFaqs() {
        return rootView.findViewById(R.id.ivFaqs);
    }

    public ImageView getIvPrivatePolicy() {
        return rootView.findViewById(R.id.ivPrivatePolicy);
    }

    public ImageView getIvTermsCondition() {
        return rootView.findViewById(R.id.ivTermsCondition);
    }

    /**
     * levelItems comes back as a plain View, so callers get no type-specific methods without
     * casting.
     */
    public View getLevelItems() {
        return rootView.findViewById(R.id.levelItems);
    }

    public MaterialCardView getMcvWorkGroup() {
        return rootView.findViewById(R.id.mcvWorkGroup);
    }

    public RecyclerView getRvSelectedDay() {
        return rootView.findViewById(R.id.rvSelectedDay);
    }

    public TextView getTxtEndDate() {
        return rootView.findViewById(R.id.txtEndDate);
    }

    public TextView getTxtStartDate() {
        return rootView.findViewById(R.id.txtStartDate);
    }

    /**
     * txtTotalPrice, txtStartDate and txtEndDate are plain TextViews; their text is set by
     * callers, not here.
     */
    public TextView getTxtTotalPrice() {
        return rootView.findViewById(R.id.txtTotalPrice);
    }

    public WebelUpperBar getUpperBar() {
        return rootView.findViewById(R.id.upperBar);
    }

    public ConstraintLayout getClSynchronize() {
        return rootView.findViewById(R.id.clSynchronize);
    }

    public TextView getTxtNumberAcceptance() {
        return rootView.findViewById(R.id.txtNumberAcceptance);
    }

    public TextView getTxtRejectRequest() {
        return rootView.findViewById(R.id.txtRejectRequest);
    }

    public TextView getTxtUpdatedAvailability() {
        return rootView.findViewById(R.id.txtUpdatedAvailability);
    }

    public WebelUpperBar getWbbBack() {
        return rootView.findViewById(R.id.wbbBack);
    }

    public WebelMainButton getWbtnUpdateCalendar() {
        return rootView.findViewById(R.id.wbtnUpdateCalendar);
    }

    public ConstraintLayout getClVeilFake() {
        return rootView.findViewById(R.id.clVeilFake);
    }

    public MaterialCardView getCvLevel() {
        return rootView.findViewById(R.id.cvLevel);
    }

    public LevelProgressBar getLevelProgressBar() {
        return rootView.findViewById(R.id.levelProgressBar);
    }

    public TextView getTxtLevel() {
        return rootView.findViewById(R.id.txtLevel);
    }

    /**
     * veilView is typed as the androidveil VeilLayout, the library's veil container.
     */
    public VeilLayout getVeilView() {
        return rootView.findViewById(R.id.veilView);
    }

    public ImageView getIvInfo() {
        return rootView.findViewById(R.id.ivInfo);
    }

    /**
     * ivBack is a WebelBackButton here, not an ImageView, so its id must name that component in
     * the bound layout.
     */
    public WebelBackButton getIvBack() {
        return rootView.findViewById(R.id.ivBack);
    }

    public WebelLowerBar getWlbNext() {
        return rootView.findViewById(R.id.wlbNext);
    }

    /**
     * wetPrice and the text getters below it each search the tree again; callers that use one
     * often can keep the result.
     */
    public WebelEditText getWetPrice() {
        return rootView.findViewById(R.id.wetPrice);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public TextView getTxtSubtitle() {
        return rootView.findViewById(R.id.txtSubtitle);
    }

    public TextView getTxtColon() {
        return rootView.findViewById(R.id.txtColon);
    }

    public TextView getTxtError() {
        return rootView.findViewById(R.id.txtError);
    }

    public TextView getTxtSymbol() {
        return rootView.findViewById(R.id.txtSymbol);
    }

    public TextView getTxtHowMuchCharge() {
        return rootView.findViewById(R.id.txtHowMuchCharge);
    }
}
