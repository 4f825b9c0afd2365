package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of R.layout.how_it_works_request, the client's "how it works" text, whose views are
 * added straight to the given parent.
 */
public final class HowItWorksRequestBinding {

    public final ViewGroup rootView;
    public final TextView txtDescription;

    public HowItWorksRequestBinding(ViewGroup viewGroup, TextView textView) {
        this.rootView = viewGroup;
        this.txtDescription = textView;
    }

    /** Inflates the layout into viewGroup, which must not be null. */
    public static HowItWorksRequestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        layoutInflater.inflate(R.layout.how_it_works_request, viewGroup);
        View view = viewGroup;
        TextView txtDescription = (TextView) ViewFinder.findChildView(view, R.id.txtDescription);
        if (txtDescription != null) {
            return new HowItWorksRequestBinding(viewGroup, txtDescription);
        }
        String value = view.getResources().getResourceName(R.id.txtDescription);
        throw new NullPointerException("Missing required view with ID: ".concat(value));
    }
}
