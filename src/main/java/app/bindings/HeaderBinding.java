/*
 * Inflates component_how_it_works_client into a parent and checks for its two guidelines and two
 * text views in a fixed order. Only the body and title text views are kept in the binding. If any
 * of the four is absent, inflate stops at the first gap and throws instead of returning a binding.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import es.zalvivo.webel.R;
import views.ViewFinder;

public final class HeaderBinding {

    public final TextView bodyText;
    public final TextView titleText;

    public HeaderBinding(TextView textView, TextView textView2) {
        this.bodyText = textView;
        this.titleText = textView2;
    }

    public static HeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.component_how_it_works_client, viewGroup, false);
        viewGroup.addView(view);
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // n follows the id being checked, so the error reports the first missing view. For
        // example, if both guidelines exist but txt1 does not, n is R.id.txt1 when the chain
        // stops.
        int n = R.id.guideline78;
        if ((Guideline) ViewFinder.findChildView(view, R.id.guideline78) != null) {
            n = R.id.guideline79;
            if ((Guideline) ViewFinder.findChildView(view, R.id.guideline79) != null) {
                n = R.id.txt1;
                TextView bodyText = (TextView) ViewFinder.findChildView(view, R.id.txt1);
                if (bodyText != null) {
                    n = R.id.txtTitle;
                    TextView titleText = (TextView) ViewFinder.findChildView(view, R.id.txtTitle);
                    if (titleText != null) {
                        return new HeaderBinding(bodyText, titleText);
                    }
                }
            }
        }
        // The view has already been added to viewGroup by the time this exception is thrown.
        String value = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(value));
    }
}
