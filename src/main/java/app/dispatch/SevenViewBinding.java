/*
 * Inflates one of two layouts and keeps its views in untyped fields, with an int code recording
 * which layout filled them. inflateSwitchRow stores code 19 and inflateCardItem code 26. Each
 * factory looks up six child views by id, stores the root twice and the six views in constructor
 * order, and throws NullPointerException naming the first id it could not find. getRoot returns
 * the root cast to ConstraintLayout. Callers cast the other fields to the view types their factory
 * stored.
 */
package app.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelSeparatorView;
import es.zalvivo.webel.components.WebelSwitch;

import views.ViewFinder;

/**
 * The app's branches of android.support.v4.media.d_2 (left out: its provider-set and calendar-style
 * kinds are Dagger and Material internals): a view binding holder whose fields mean different
 * things depending on the type code in a; callers must know which constructor built an instance
 * before casting fields.
 */
public final class SevenViewBinding {
    // Selects which binding, provider set or calendar style the fields below hold.
    public int a;
    /**
     * Both factories store the root ConstraintLayout here and again in c.
     */
    public Object b;
    /**
     * The switch row stores its separator here; the card stores its bottom separator, vBottom.
     */
    public Object h;
    public Object c;
    /**
     * Switch row: guideline145. Card: ivOptions.
     */
    public Object d;
    /**
     * Switch row: guideline146. Card: ivTypePayment.
     */
    public Object e;
    /**
     * Switch row: txtText. Card: txtActual.
     */
    public Object f;
    /**
     * Switch row: txtTitle. Card: txtCardNumber.
     */
    public Object g;
    /**
     * Switch row: the WebelSwitch. Card: the top separator, vTop.
     */
    public Object i;

    /**
     * Fields are assigned by name, so the argument order of a call decides what each field holds,
     * whatever order the fields are declared in.
     */
    public SevenViewBinding(
            Object b,
            Object c,
            Object d,
            Object e,
            Object f,
            Object g,
            Object h,
            Object i,
            int type
    ) {
        this.a = type;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    public static SevenViewBinding inflateSwitchRow(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attach set to false and then calling addView leaves the row attached to
        // parent, with layout params built from parent.
        View rootView = inflater.inflate(R.layout.component_switch, parent, false);
        parent.addView(rootView);

        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout cst = (ConstraintLayout) rootView;

        int id;
        // id is reassigned before each lookup, so when a check fails it still holds the id that
        // was missing. If txtText is absent, for example, the exception names R.id.txtText.
        id = R.id.guideline145;
        View guideline145View = ViewFinder.findChildViewById(rootView, id);
        if (guideline145View != null) {
            Guideline guideline145 = (Guideline) guideline145View;

            id = R.id.guideline146;
            View guideline146View = ViewFinder.findChildViewById(rootView, id);
            if (guideline146View != null) {
                Guideline guideline146 = (Guideline) guideline146View;

                id = R.id.txtText;
                View txtTextView = ViewFinder.findChildViewById(rootView, id);
                if (txtTextView != null) {
                    TextView txtText = (TextView) txtTextView;

                    id = R.id.txtTitle;
                    View txtTitleView = ViewFinder.findChildViewById(rootView, id);
                    if (txtTitleView != null) {
                        TextView txtTitle = (TextView) txtTitleView;

                        id = R.id.webelSeparatorView4;
                        View webelSeparatorView4View = ViewFinder.findChildViewById(rootView, id);
                        if (webelSeparatorView4View != null) {
                            WebelSeparatorView webelSeparatorView4 = (WebelSeparatorView) webelSeparatorView4View;

                            id = R.id.webelSwitch;
                            View webelSwitchView = ViewFinder.findChildViewById(rootView, id);
                            if (webelSwitchView != null) {
                                WebelSwitch webelSwitch = (WebelSwitch) webelSwitchView;

                                // Code 19 marks a switch-row binding.
                                return new SevenViewBinding(
                                        cst,
                                        cst,
                                        guideline145,
                                        guideline146,
                                        txtText,
                                        txtTitle,
                                        webelSeparatorView4,
                                        webelSwitch,
                                        19
                                );
                            }
                        }
                    }
                }
            }
        }

        // getResourceName returns the full package:type/entry name, which makes the message
        // identify the layout element exactly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Unlike inflateSwitchRow, this inflates without attaching, so the caller has to add the view itself.
     */
    public static SevenViewBinding inflateCardItem(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_card, parent, false);
        ConstraintLayout cst = (ConstraintLayout) rootView;

        int id;
        id = R.id.ivOptions;
        View ivOptionsView = ViewFinder.findChildViewById(rootView, id);
        if (ivOptionsView != null) {
            ImageView ivOptions = (ImageView) ivOptionsView;

            id = R.id.ivTypePayment;
            View ivTypePaymentView = ViewFinder.findChildViewById(rootView, id);
            if (ivTypePaymentView != null) {
                ImageView ivTypePayment = (ImageView) ivTypePaymentView;

                id = R.id.txtActual;
                View txtActualView = ViewFinder.findChildViewById(rootView, id);
                if (txtActualView != null) {
                    TextView txtActual = (TextView) txtActualView;

                    id = R.id.txtCardNumber;
                    View txtCardNumberView = ViewFinder.findChildViewById(rootView, id);
                    if (txtCardNumberView != null) {
                        TextView txtCardNumber = (TextView) txtCardNumberView;

                        id = R.id.vBottom;
                        View vBottomView = ViewFinder.findChildViewById(rootView, id);
                        if (vBottomView != null) {
                            WebelSeparatorView vBottom = (WebelSeparatorView) vBottomView;

                            id = R.id.vTop;
                            View vTopView = ViewFinder.findChildViewById(rootView, id);
                            if (vTopView != null) {
                                WebelSeparatorView vTop = (WebelSeparatorView) vTopView;

                                // Code 26 marks a card binding.
                                return new SevenViewBinding(
                                        cst,
                                        cst,
                                        ivOptions,
                                        ivTypePayment,
                                        txtActual,
                                        txtCardNumber,
                                        vBottom,
                                        vTop,
                                        26
                                );
                            }
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final ConstraintLayout getRoot() {
        // Every listed code and the default all return b, so code 19, which has no case, also gets
        // its root back. A b that is not a ConstraintLayout throws ClassCastException.
        switch (this.a) {
            case 5: {
                return (ConstraintLayout) this.b;
            }
            case 6: {
                return (ConstraintLayout) this.b;
            }
            case 7: {
                return (ConstraintLayout) this.b;
            }
            case 8: {
                return (ConstraintLayout) this.b;
            }
            case 9: {
                return (ConstraintLayout) this.b;
            }
            case 10: {
                return (ConstraintLayout) this.b;
            }
            case 11: {
                return (ConstraintLayout) this.b;
            }
            case 22: {
                return (ConstraintLayout) this.b;
            }
            case 23: {
                return (ConstraintLayout) this.b;
            }
            case 24: {
                return (ConstraintLayout) this.b;
            }
            case 25: {
                return (ConstraintLayout) this.b;
            }
            case 26: {
                return (ConstraintLayout) this.b;
            }
            case 27: {
                return (ConstraintLayout) this.b;
            }
        }
        return (ConstraintLayout) this.b;
    }
}
