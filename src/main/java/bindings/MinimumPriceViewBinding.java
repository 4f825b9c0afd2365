/*
 * Holds the views of the minimum-price screen for the activity that looks them up, with one public
 * final field per view and a private root read through getRoot. Nothing is looked up or checked
 * here; each field is the constructor argument in the same position.
 */
package bindings;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelSeparatorView;

/**
 * Views of R.layout.activity_minimum_price, looked up by MinimumPriceActivity, which passes them in
 * layout-id order: the back and close buttons, the price field with its error text, the info text
 * and the save and continue buttons.
 */
public final class MinimumPriceViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout constraintLayout26;
    public final Guideline guideline327;
    public final Guideline guideline328;
    public final Guideline guideline329;
    public final Guideline guideline330;
    public final ImageView imageView94;
    public final WebelBackButton ivBack;
    public final ScrollView scrollView2;
    public final TextView textView102;
    public final TextView textView181;
    public final TextView textView184;
    public final TextView textView187;
    /**
     * Declared as a WebelMainButton despite its txt prefix, the same type as wbtnSave, so callers
     * use button methods on it.
     */
    public final WebelMainButton txtContinue;
    public final TextView txtInfo;
    public final TextView txtMinimumPriceError;
    public final WebelCloseButton wbtnClose;
    public final WebelMainButton wbtnSave;
    public final WebelSeparatorView webelSeparatorView15;
    public final WebelEditText wetPrice;

    /**
     * Arguments are matched by position only. Several runs share one type: the four Guidelines,
     * the TextViews textView102 to textView187 together with txtInfo and txtMinimumPriceError, and
     * the two WebelMainButtons txtContinue and wbtnSave. Passing any such pair in swapped order
     * compiles and silently binds each field to the other view.
     */
    public MinimumPriceViewBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout26,
            Guideline guideline327, Guideline guideline328, Guideline guideline329, Guideline guideline330,
            ImageView imageView94, WebelBackButton ivBack, ScrollView scrollView2, TextView textView102,
            TextView textView181, TextView textView184, TextView textView187, WebelMainButton txtContinue,
            TextView txtInfo, TextView txtMinimumPriceError, WebelCloseButton wbtnClose, WebelMainButton wbtnSave,
            WebelSeparatorView webelSeparatorView15, WebelEditText wetPrice) {
        // References are stored as given, with no null check, so a missing view becomes a null
        // field that fails only when it is used.
        this.rootView = rootView;
        this.constraintLayout26 = constraintLayout26;
        this.guideline327 = guideline327;
        this.guideline328 = guideline328;
        this.guideline329 = guideline329;
        this.guideline330 = guideline330;
        this.imageView94 = imageView94;
        this.ivBack = ivBack;
        this.scrollView2 = scrollView2;
        this.textView102 = textView102;
        this.textView181 = textView181;
        this.textView184 = textView184;
        this.textView187 = textView187;
        this.txtContinue = txtContinue;
        this.txtInfo = txtInfo;
        this.txtMinimumPriceError = txtMinimumPriceError;
        this.wbtnClose = wbtnClose;
        this.wbtnSave = wbtnSave;
        this.webelSeparatorView15 = webelSeparatorView15;
        this.wetPrice = wetPrice;
    }

    /**
     * Returns the root given to the constructor; this is the only way to reach it from outside.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
