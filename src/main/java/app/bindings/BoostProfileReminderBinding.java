/*
 * Wraps the root view of a reminder layout and finds its child views by id on demand. A binding
 * comes from bind, which wraps a view the caller already has, or from inflate, which first builds
 * R.layout.boost_profile_reminder; both keep only that root. Every getter runs findViewById on the
 * root at each call and keeps nothing. It returns null when the bound layout has no view with that
 * id, so which getters work depends on the layout that was bound.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.airbnb.lottie.LottieAnimationView;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class BoostProfileReminderBinding {
    public final View rootView;

    public BoostProfileReminderBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public BoostProfileReminderBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Checks nothing: a view without any of these ids still binds, and the gap shows up only as
     * null from the getters.
     */
    public static BoostProfileReminderBinding bind(View view) {
        return new BoostProfileReminderBinding(view);
    }

    /**
     * When attachToParent is true, parent must not be null, since addView is called on it.
     */
    public static BoostProfileReminderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than parent, and that root is the view this binding must wrap; parent still supplies the
        // layout parameters.
        View root = inflater.inflate(R.layout.boost_profile_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BoostProfileReminderBinding(root);
    }

    /**
     * The getter's return type fixes the cast of findViewById's generic result, so a view with
     * this id but of another class throws ClassCastException here, not at the caller.
     */
    public ConstraintLayout getClScroll() {
        return rootView.findViewById(R.id.clScroll);
    }

    public NestedScrollView getScrollView() {
        return rootView.findViewById(R.id.scrollView);
    }

    public ImageView getImageView18() {
        return rootView.findViewById(R.id.imageView18);
    }

    public ImageView getIvClose() {
        return rootView.findViewById(R.id.ivClose);
    }

    public ImageView getIvHeader() {
        return rootView.findViewById(R.id.ivHeader);
    }

    public ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }

    public ImageView getIvTip1() {
        return rootView.findViewById(R.id.ivTip1);
    }

    public ImageView getIvTip2() {
        return rootView.findViewById(R.id.ivTip2);
    }

    public ImageView getIvTip3() {
        return rootView.findViewById(R.id.ivTip3);
    }

    public LottieAnimationView getLavHeader() {
        return rootView.findViewById(R.id.lavHeader);
    }

    public RadioGroup getRgWithdrawOptions() {
        return rootView.findViewById(R.id.rgWithdrawOptions);
    }

    /**
     * findViewById searches from the root down, so if the layout repeats this id, the first match
     * found is returned.
     */
    public TextView getTextView252() {
        return rootView.findViewById(R.id.textView252);
    }

    public TextView getTxtAppearSearches() {
        return rootView.findViewById(R.id.txtAppearSearches);
    }

    public TextView getTxtFee() {
        return rootView.findViewById(R.id.txtFee);
    }

    public TextView getTxtLevelTitle() {
        return rootView.findViewById(R.id.txtLevelTitle);
    }

    public TextView getTxtNewClientPercent() {
        return rootView.findViewById(R.id.txtNewClientPercent);
    }

    public TextView getTxt1() {
        return rootView.findViewById(R.id.txt1);
    }

    public TextView getTxt2() {
        return rootView.findViewById(R.id.txt2);
    }

    public TextView getTxt3() {
        return rootView.findViewById(R.id.txt3);
    }

    public TextView getTxtInfo() {
        return rootView.findViewById(R.id.txtInfo);
    }

    public TextView getTxtNotWantEarn() {
        return rootView.findViewById(R.id.txtNotWantEarn);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public WebelCloseButton getWbtnClose() {
        return rootView.findViewById(R.id.wbtnClose);
    }

    public WebelLowerBar getWlbUnderstood() {
        return rootView.findViewById(R.id.wlbUnderstood);
    }

    public WebelMainButton getWbtnBack() {
        return rootView.findViewById(R.id.wbtnBack);
    }

    public WebelMainButton getWbtnShareFriends() {
        return rootView.findViewById(R.id.wbtnShareFriends);
    }

    public WebelMainButton getWbtnWithdraw() {
        return rootView.findViewById(R.id.wbtnWithdraw);
    }
}
