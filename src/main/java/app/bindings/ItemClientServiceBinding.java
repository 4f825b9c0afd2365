/*
 * Wraps one root view and resolves its children by id on demand, so the binding keeps no reference
 * except the root and every getter searches the tree again on each call. A binding comes from
 * bind, which wraps a view that already exists, or from inflate, which builds
 * R.layout.item_client_service first; both use the one-argument constructor. Nothing checks at
 * bind time that any id exists, so a getter whose id the bound view lacks returns null, and a
 * caller must test for that before using the result.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import es.zalvivo.webel.components.WebelMainButton;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelLowerBar;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ItemClientServiceBinding {
    /**
     * The only state: the view given at construction, fixed because the field is final, and the
     * starting point of every lookup.
     */
    public final View rootView;

    /**
     * Accepts any view without a check; with a null view every getter throws a
     * NullPointerException instead of returning null.
     */
    public ItemClientServiceBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ItemClientServiceBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    /**
     * Returns the constructor's view unchanged; the getters below search within it.
     */
    public View getRoot() {
        return rootView;
    }

    /**
     * With a single argument Java picks the non-varargs constructor, so only the view is stored; a
     * view from another layout is accepted here and shows up later only as getters returning null.
     */
    public static ItemClientServiceBinding bind(View view) {
        return new ItemClientServiceBinding(view);
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand, so the wrapped root is always
     * the inflated view, whereas inflating with true would return the parent. Passing parent still
     * lets the inflater build layout params for it. When attachToParent is true, parent must be
     * non-null or addView throws a NullPointerException.
     */
    public static ItemClientServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_client_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemClientServiceBinding(root);
    }

    /**
     * Each getter calls findViewById afresh: it returns the first view carrying that id found by
     * searching from the root, the root included, or null if no view has it.
     */
    public ConstraintLayout getAppliedProfsLayout() {
        return rootView.findViewById(R.id.appliedProfsLayout);
    }

    public LottieAnimationView getApplyAnimation() {
        return rootView.findViewById(R.id.applyAnimation);
    }

    /**
     * Returns the platform LinearLayout, written with its full name because no import covers it.
     */
    public android.widget.LinearLayout getButtonsLayout() {
        return rootView.findViewById(R.id.buttonsLayout);
    }

    public MaterialCardView getCard() {
        return rootView.findViewById(R.id.card);
    }

    public ImageView getCategory() {
        return rootView.findViewById(R.id.category);
    }

    public ConstraintLayout getClAppliedProfs() {
        return rootView.findViewById(R.id.clAppliedProfs);
    }

    public ConstraintLayout getClButtons() {
        return rootView.findViewById(R.id.clButtons);
    }

    public ConstraintLayout getClDays() {
        return rootView.findViewById(R.id.clDays);
    }

    public ConstraintLayout getClHours() {
        return rootView.findViewById(R.id.clHours);
    }

    public ConstraintLayout getClNoAppliedProfs() {
        return rootView.findViewById(R.id.clNoAppliedProfs);
    }

    public ConstraintLayout getClStatusLabel() {
        return rootView.findViewById(R.id.clStatusLabel);
    }

    public ConstraintLayout getClValidatePayment() {
        return rootView.findViewById(R.id.clValidatePayment);
    }

    public ConstraintLayout getClWeekly() {
        return rootView.findViewById(R.id.clWeekly);
    }

    public TextView getDays() {
        return rootView.findViewById(R.id.days);
    }

    public ConstraintLayout getDaysLayout() {
        return rootView.findViewById(R.id.daysLayout);
    }

    public TextView getHours() {
        return rootView.findViewById(R.id.hours);
    }

    public ConstraintLayout getHoursLayout() {
        return rootView.findViewById(R.id.hoursLayout);
    }

    public ImageView getImage() {
        return rootView.findViewById(R.id.image);
    }

    public ImageView getIvCategory() {
        return rootView.findViewById(R.id.ivCategory);
    }

    public ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }

    public LottieAnimationView getLavApply() {
        return rootView.findViewById(R.id.lavApply);
    }

    public LottieAnimationView getLavSearching() {
        return rootView.findViewById(R.id.lavSearching);
    }

    public ConstraintLayout getNoAppliedProfsLayout() {
        return rootView.findViewById(R.id.noAppliedProfsLayout);
    }

    public TextView getNumProfessionalsApply() {
        return rootView.findViewById(R.id.numProfessionalsApply);
    }

    /**
     * Looks up the child whose id is R.id.parent; this is not the root's parent in the view tree.
     */
    public View getParent() {
        return rootView.findViewById(R.id.parent);
    }

    public WebelMainButton getRateButton() {
        return rootView.findViewById(R.id.rateButton);
    }

    public WebelMainButton getRepeatButton() {
        return rootView.findViewById(R.id.repeatButton);
    }

    public LottieAnimationView getSearchingAnimation() {
        return rootView.findViewById(R.id.searchingAnimation);
    }

    /**
     * Typed as View, so a caller that needs a more specific class must cast the result itself.
     */
    public View getShowProfessionalButton() {
        return rootView.findViewById(R.id.showProfessionalButton);
    }

    public TextView getStatusLabel() {
        return rootView.findViewById(R.id.statusLabel);
    }

    public ConstraintLayout getStatusLayout() {
        return rootView.findViewById(R.id.statusLayout);
    }

    public TextView getSubtitle() {
        return rootView.findViewById(R.id.subtitle);
    }

    public TextView getTitle() {
        return rootView.findViewById(R.id.title);
    }

    public TextView getTxtDays() {
        return rootView.findViewById(R.id.txtDays);
    }

    public TextView getTxtHours() {
        return rootView.findViewById(R.id.txtHours);
    }

    public TextView getTxtNumProfessionalsApply() {
        return rootView.findViewById(R.id.txtNumProfessionalsApply);
    }

    public TextView getTxtStatusLabel() {
        return rootView.findViewById(R.id.txtStatusLabel);
    }

    public TextView getTxtSubTitle() {
        return rootView.findViewById(R.id.txtSubTitle);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public WebelMainButton getValidatePaymentButton() {
        return rootView.findViewById(R.id.validatePaymentButton);
    }

    public ConstraintLayout getValidatePaymentLayout() {
        return rootView.findViewById(R.id.validatePaymentLayout);
    }

    public WebelMainButton getWbtnRate() {
        return rootView.findViewById(R.id.wbtnRate);
    }

    public WebelMainButton getWbtnRepeat() {
        return rootView.findViewById(R.id.wbtnRepeat);
    }

    public WebelMainButton getWbtnValidatePayment() {
        return rootView.findViewById(R.id.wbtnValidatePayment);
    }

    public ConstraintLayout getWeeklyLayout() {
        return rootView.findViewById(R.id.weeklyLayout);
    }

    public ImageView getIvClose() {
        return rootView.findViewById(R.id.ivClose);
    }

    public ConstraintLayout getClOnce() {
        return rootView.findViewById(R.id.clOnce);
    }

    public ConstraintLayout getClPunctualPrice() {
        return rootView.findViewById(R.id.clPunctualPrice);
    }

    public ConstraintLayout getClRecurrentPrice() {
        return rootView.findViewById(R.id.clRecurrentPrice);
    }

    public ConstraintLayout getClDiscountPrice() {
        return rootView.findViewById(R.id.clDiscountPrice);
    }

    public TextView getTxtDiscountPrice() {
        return rootView.findViewById(R.id.txtDiscountPrice);
    }

    public TextView getTxtRecurrentPrice() {
        return rootView.findViewById(R.id.txtRecurrentPrice);
    }

    public TextView getTxtPunctualPrice() {
        return rootView.findViewById(R.id.txtPunctualPrice);
    }

    public ImageView getIvInfo() {
        return rootView.findViewById(R.id.ivInfo);
    }

    /**
     * If the view with this id is not a WebelBackButton, the getter throws ClassCastException
     * rather than returning null; the same holds for every typed getter here.
     */
    public WebelBackButton getIvBack() {
        return rootView.findViewById(R.id.ivBack);
    }

    public TextView getTxtRecurrentServiceInfo1() {
        return rootView.findViewById(R.id.txtRecurrentServiceInfo1);
    }

    public TextView getTxtRecurrentServiceInfo2() {
        return rootView.findViewById(R.id.txtRecurrentServiceInfo2);
    }

    public TextView getTxtRecurrentServiceInfo3() {
        return rootView.findViewById(R.id.txtRecurrentServiceInfo3);
    }

    public TextView getTxtSubtitle() {
        return rootView.findViewById(R.id.txtSubtitle);
    }

    /**
     * As with every getter, each call repeats the tree search, so a caller that reads this view
     * often pays one walk of the tree per call.
     */
    public WebelLowerBar getWlbNext() {
        return rootView.findViewById(R.id.wlbNext);
    }
}
