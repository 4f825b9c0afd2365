/*
 * Serves two kinds of caller. The two public constructors take ready-made views and store a label
 * plus two input views, leaving rootView null. The private constructor, reached only through bind,
 * keeps just the root view and leaves the three fields null; its getters then find child views by
 * id on the root at each call. So a given instance offers either the fields or the getters,
 * depending on how it was made.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.components.WebelMainButton;

public final class BecomeProfessionalBinding {

    public final TextView label;
    public final View firstInput;
    public final View secondInput;

    /** The bound layout's root; null for the two view-holding shapes above. */
    private View rootView;

    public BecomeProfessionalBinding(ConstraintLayout constraintLayout, Guideline guideline, Guideline guideline2, ImageView imageView, TextView textView, TextView label, ConstraintLayout firstInput, WebelMainButton secondInput, int n) {
        this.label = label;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    public BecomeProfessionalBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, LinearLayout linearLayout, TextView textView, TextView label, WebelEditText firstInput, WebelEditText secondInput) {
        this.label = label;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    /** modal_request_accepted: the binding keeps only the root and finds its views by id. */
    private BecomeProfessionalBinding(View rootView) {
        this.rootView = rootView;
        this.label = null;
        this.firstInput = null;
        this.secondInput = null;
    }

    /**
     * This is the only path that gives an instance a root. Such an instance has null fields, so
     * callers reach its views through the getters.
     */
    public static BecomeProfessionalBinding bind(View rootView) {
        return new BecomeProfessionalBinding(rootView);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Each getter looks the view up again on every call instead of caching it, and returns null if
     * the id is absent under the root. They need a non-null root, so they only work on instances
     * made by bind.
     */
    public WebelCloseButton getWbtnClose() {
        return rootView.findViewById(R.id.wbtnClose);
    }

    public WebelMainButton getBtnShowService() {
        return rootView.findViewById(R.id.btnShowService);
    }

    public TextView getTextView151() {
        return rootView.findViewById(R.id.textView151);
    }
}
