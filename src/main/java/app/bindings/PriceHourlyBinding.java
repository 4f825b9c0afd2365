/*
 * Wraps the root of a view tree, either built by inflate from the hourly price layout or supplied
 * to bind, and resolves its views by id when a getter is called. No views are cached; each getter
 * searches from the root on each call and returns null when the bound layout lacks the id.
 * getBackProgressBar differs from the rest: it hands the found view to
 * SixViewBinding.bindBackProgressBar and returns that binding instead of a view.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.SixViewBinding;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelUpperBar;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class PriceHourlyBinding {
    /**
     * Final and the only state; every getter reads it and nothing else.
     */
    public final View rootView;

    public PriceHourlyBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public PriceHourlyBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static PriceHourlyBinding bind(View view) {
        return new PriceHourlyBinding(view);
    }

    public static PriceHourlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false; the add happens below,
        // once, only when asked, and a null parent with attachToParent true throws a
        // NullPointerException there.
        View root = inflater.inflate(R.layout.price_hourly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PriceHourlyBinding(root);
    }

    public SixViewBinding getBackProgressBar() {
        // The lookup result goes straight to bindBackProgressBar with no null check here, so a
        // layout without backProgressBar passes null on; each call repeats both the search and
        // that call, so keep the result when using it more than once.
        return SixViewBinding.bindBackProgressBar(rootView.findViewById(R.id.backProgressBar));
    }

    public ConstraintLayout getClBookings() {
        return rootView.findViewById(R.id.clBookings);
    }

    public ConstraintLayout getClDiscount() {
        return rootView.findViewById(R.id.clDiscount);
    }

    public ConstraintLayout getClMyBalance() {
        return rootView.findViewById(R.id.clMyBalance);
    }

    public ConstraintLayout getClPaymentMethods() {
        return rootView.findViewById(R.id.clPaymentMethods);
    }

    public ImageView getIvArrow() {
        return rootView.findViewById(R.id.ivArrow);
    }

    public ImageView getIvBadge() {
        return rootView.findViewById(R.id.ivBadge);
    }

    public ImageView getIvMyBalance() {
        return rootView.findViewById(R.id.ivMyBalance);
    }

    public RadioButton getRbDiscount() {
        // rbDiscount and rbNoDiscount are looked up independently, and this binding does nothing
        // to keep their checked states exclusive.
        return rootView.findViewById(R.id.rbDiscount);
    }

    public RadioButton getRbNoDiscount() {
        return rootView.findViewById(R.id.rbNoDiscount);
    }

    public TextView getTxtBalance() {
        return rootView.findViewById(R.id.txtBalance);
    }

    public TextView getTxtCostDiscount() {
        return rootView.findViewById(R.id.txtCostDiscount);
    }

    public TextView getTxtDiscount() {
        return rootView.findViewById(R.id.txtDiscount);
    }

    public TextView getTxtHowMuchCharge() {
        return rootView.findViewById(R.id.txtHowMuchCharge);
    }

    public TextView getTxtMarketAverage() {
        return rootView.findViewById(R.id.txtMarketAverage);
    }

    public TextView getTxtPrice() {
        return rootView.findViewById(R.id.txtPrice);
    }

    public TextView getTxtPriceCategory() {
        return rootView.findViewById(R.id.txtPriceCategory);
    }

    public TextView getTxtRecommend() {
        return rootView.findViewById(R.id.txtRecommend);
    }

    public TextView getTxtRecurrentDiscount() {
        return rootView.findViewById(R.id.txtRecurrentDiscount);
    }

    public TextView getTxtSuggestion() {
        return rootView.findViewById(R.id.txtSuggestion);
    }

    public TextView getTxtTextDiscount() {
        return rootView.findViewById(R.id.txtTextDiscount);
    }

    public TextView getTxtTitleDiscount() {
        return rootView.findViewById(R.id.txtTitleDiscount);
    }

    public WebelUpperBar getUpperBar() {
        return rootView.findViewById(R.id.upperBar);
    }

    public WebelEditText getWetDiscount() {
        // Typed as the app's edit-text component, so a plain EditText under this id throws
        // ClassCastException inside this getter.
        return rootView.findViewById(R.id.wetDiscount);
    }

    public WebelEditText getWetPrice() {
        return rootView.findViewById(R.id.wetPrice);
    }

    public WebelLowerBar getWlbNext() {
        // Like every lookup getter here, this returns null when the bound tree has no view with
        // this id.
        return rootView.findViewById(R.id.wlbNext);
    }
}
