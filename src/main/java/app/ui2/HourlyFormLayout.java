package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.bindings.AddEventBinding;
import es.zalvivo.webel.R;
import app.ui.helpers.BaseListActivity;

public final class HourlyFormLayout extends ConstraintLayout {
    public final AddEventBinding binding;

    public HourlyFormLayout(BaseListActivity baseListActivity) {
        super(baseListActivity);
        // Inflates without attaching so the inflated root can be added explicitly as this layout's
        // only child.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.component_main_form_hourly, this, false);
        addView(inflate);
        // id_ always holds the ID of the most recent lookup. When a lookup returns null, the chain
        // stops, and the exception names exactly that missing view.
        int id_ = R.id.clRecurrent;
        ConstraintLayout clRecurrent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.clRecurrent);
        if (clRecurrent != null) {
            id_ = R.id.guideline112;
            Guideline guideline112 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.guideline112);
            if (guideline112 != null) {
                id_ = R.id.guideline113;
                Guideline guideline113 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.guideline113);
                if (guideline113 != null) {
                    id_ = R.id.textView25;
                    TextView textView25 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.textView25);
                    if (textView25 != null) {
                        id_ = R.id.textView4;
                        TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.textView4);
                        if (textView4 != null) {
                            id_ = R.id.txtPrice;
                            TextView txtPrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.txtPrice);
                            if (txtPrice != null) {
                                id_ = R.id.txtRecurrentPrice;
                                TextView txtRecurrentPrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.txtRecurrentPrice);
                                if (txtRecurrentPrice != null) {
                                    ConstraintLayout root = (ConstraintLayout) inflate;
                                    // The inflated root fills both of the binding's first two
                                    // slots.
                                    binding = new AddEventBinding(root, root, clRecurrent, guideline112, guideline113, textView25, textView4, txtPrice, txtRecurrentPrice, 11);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a required child view was not found. Construction then fails
        // instead of leaving the binding unset.
        String resourceName = inflate.getResources().getResourceName(id_ );
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
