package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of R.layout.component_how_it_works_professional, the professional's "how it works"
 * card; its views are looked up by the caller and passed in layout order.
 */
public final class ComponentHowItWorksProfessionalBinding {

    public final ConstraintLayout rootView;
    public final TextView txtRemainingTime;

    /** Keeps the root and the remaining-time text; the other views are taken but not stored. */
    public ComponentHowItWorksProfessionalBinding(ConstraintLayout rootView, ConstraintLayout layout, ImageView imageView100,
                                                  ImageView imageView19, ImageView imageView20, ImageView imageView64,
                                                  TextView imageView74, TextView textView78, TextView txt1, TextView txt2,
                                                  TextView txt3, TextView txt4, TextView txtRemainingTime) {
        this.rootView = rootView;
        this.txtRemainingTime = txtRemainingTime;
    }
}
