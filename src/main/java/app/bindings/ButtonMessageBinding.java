/*
 * Binds a layout with a title, a body text and a main button. The binding can be built from views
 * the caller already has, or by inflate, which inflates component_contract_status and checks the
 * required children one by one. Some getters read the stored fields, while getTxtText and
 * getTxtTitle search the root by id at each call. Several button getters hand back the same stored
 * button, so one binding serves rows that use the button for different purposes.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

public final class ButtonMessageBinding {

    public final ConstraintLayout rootView;
    public final TextView bodyText;
    public final TextView titleText;
    public final WebelMainButton seeBalanceButton;

    public ButtonMessageBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, WebelMainButton webelMainButton) {
        this.rootView = constraintLayout;
        this.bodyText = textView;
        this.titleText = textView2;
        this.seeBalanceButton = webelMainButton;
    }

    /**
     * The view is inflated with attachToRoot false and then added to viewGroup by hand, so
     * viewGroup must be non-null. If a required child is missing, the exception is thrown after
     * the view has already been added to the parent.
     */
    public static ButtonMessageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.component_contract_status, viewGroup, false);
        viewGroup.addView(view);
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // n always holds the id being checked, so the message after the chain names the first view
        // not found. For example, if txtText exists but txtTitle does not, n is R.id.txtTitle when
        // the chain breaks.
        int n = R.id.guideline124;
        // Both guidelines are only checked for presence and are not kept in the binding.
        if ((Guideline) ViewFinder.findChildView(view, R.id.guideline124) != null) {
            n = R.id.guideline125;
            if ((Guideline) ViewFinder.findChildView(view, R.id.guideline125) != null) {
                n = R.id.txtText;
                TextView bodyText = (TextView) ViewFinder.findChildView(view, R.id.txtText);
                if (bodyText != null) {
                    n = R.id.txtTitle;
                    TextView titleText = (TextView) ViewFinder.findChildView(view, R.id.txtTitle);
                    if (titleText != null) {
                        n = R.id.wbtnSeeMyBalance;
                        WebelMainButton button = (WebelMainButton) ViewFinder.findChildView(view, R.id.wbtnSeeMyBalance);
                        if (button != null) {
                            return new ButtonMessageBinding(constraintLayout, bodyText, titleText, button);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String value = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(value));
    }

    /**
     * Stores the same four views as the four-argument constructor.
     */
    public ButtonMessageBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, WebelMainButton webelMainButton, int n) {
        this.rootView = constraintLayout;
        this.bodyText = textView;
        this.titleText = textView2;
        this.seeBalanceButton = webelMainButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The message text of the request-booking and send-budget rows (their second view). */
    public TextView getTxtMessage() {
        return bodyText;
    }

    /** The view with id txtText (the rows pass it in different places). */
    public TextView getTxtText() {
        return rootView.findViewById(R.id.txtText);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public ConstraintLayout getClParent() {
        return rootView;
    }

    public WebelMainButton getWbtnSeeMyBalance() {
        return seeBalanceButton;
    }

    /**
     * These getters and getWbtnSeeMyBalance return the one stored button. Which name fits depends
     * on the layout the binding was built from.
     */
    public WebelMainButton getWbtnRequestBooking() {
        return seeBalanceButton;
    }

    public WebelMainButton getWbtnSendBudget() {
        return seeBalanceButton;
    }

    public WebelMainButton getWbtnSeeService() {
        return seeBalanceButton;
    }
}
