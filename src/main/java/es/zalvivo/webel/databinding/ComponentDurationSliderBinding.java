/*
 * Binds the value label and the WebelRangeSeekbar of component_duration_slider into one object.
 * The inflate overloads inflate the layout detached, add it to a parent when asked, and delegate
 * to bind. bind looks up txtSliderValue and then durationSlider, and throws naming the first one
 * that is missing.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.seekbar.WebelRangeSeekbar;
import views.ViewFinder;

/** View binding of {@code component_duration_slider.xml}. */
public final class ComponentDurationSliderBinding {

    private final ConstraintLayout rootView;
    public final TextView txtSliderValue;
    public final WebelRangeSeekbar durationSlider;

    private ComponentDurationSliderBinding(ConstraintLayout rootView, TextView txtSliderValue, WebelRangeSeekbar durationSlider) {
        this.rootView = rootView;
        this.txtSliderValue = txtSliderValue;
        this.durationSlider = durationSlider;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ComponentDurationSliderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentDurationSliderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater keeps the returned view the layout root even when a parent
        // is given; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.component_duration_slider, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated component_duration_slider; throws naming the first id it lacks. */
    public static ComponentDurationSliderBinding bind(View view) {
        int id;
        // A failed lookup breaks to the code after this block; e.g. a layout lacking
        // durationSlider leaves id at R.id.durationSlider, and the exception message names that
        // view.
        missingId: {
            id = R.id.txtSliderValue;
            TextView txtSliderValue = ViewFinder.findChildViewById(view, id);
            if (txtSliderValue == null) {
                break missingId;
            }
            id = R.id.durationSlider;
            WebelRangeSeekbar durationSlider = ViewFinder.findChildViewById(view, id);
            if (durationSlider == null) {
                break missingId;
            }
            // The root itself must be a ConstraintLayout; otherwise this cast throws
            // ClassCastException.
            return new ComponentDurationSliderBinding((ConstraintLayout) view, txtSliderValue, durationSlider);
        }
        // getResourceName turns the numeric id into the name shown in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
