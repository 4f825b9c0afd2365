/*
 * Wraps one root view and finds rating views inside it on demand. There are nine evaluation
 * categories, each with a container row, a progress bar and a text view, plus text views for the
 * average, the count and a label. Callers get an instance from bind or a constructor and then call
 * getters as they need them. No view is cached, so each getter repeats findViewById on the root,
 * and an id missing from the bound layout yields null.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class RatingDetailsBinding2 {
    /**
     * The only state. Every getter searches below this view at call time, so it sees the tree as
     * it is then.
     */
    public final View rootView;

    public RatingDetailsBinding2(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public RatingDetailsBinding2(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Nothing checks that the view holds these ids. A wrong layout only shows up later as null
     * from the getters.
     */
    public static RatingDetailsBinding2 bind(View view) {
        return new RatingDetailsBinding2(view);
    }

    /**
     * Each category's container row, looked up by its own id.
     */
    public ConstraintLayout getClEvaluationComfort() {
        return rootView.findViewById(R.id.clEvaluationComfort);
    }

    public ConstraintLayout getClEvaluationCommunication() {
        return rootView.findViewById(R.id.clEvaluationCommunication);
    }

    public ConstraintLayout getClEvaluationKindness() {
        return rootView.findViewById(R.id.clEvaluationKindness);
    }

    public ConstraintLayout getClEvaluationMaterials() {
        return rootView.findViewById(R.id.clEvaluationMaterials);
    }

    public ConstraintLayout getClEvaluationProfessionalism() {
        return rootView.findViewById(R.id.clEvaluationProfessionalism);
    }

    public ConstraintLayout getClEvaluationPunctuality() {
        return rootView.findViewById(R.id.clEvaluationPunctuality);
    }

    public ConstraintLayout getClEvaluationQuality() {
        return rootView.findViewById(R.id.clEvaluationQuality);
    }

    public ConstraintLayout getClEvaluationService() {
        return rootView.findViewById(R.id.clEvaluationService);
    }

    public ConstraintLayout getClEvaluationTime() {
        return rootView.findViewById(R.id.clEvaluationTime);
    }

    /**
     * Each category's progress bar. Its range and value are whatever the layout and the caller
     * set, since none is set here.
     */
    public ProgressBar getPbEvaluationComfort() {
        return rootView.findViewById(R.id.pbEvaluationComfort);
    }

    public ProgressBar getPbEvaluationCommunication() {
        return rootView.findViewById(R.id.pbEvaluationCommunication);
    }

    public ProgressBar getPbEvaluationKindness() {
        return rootView.findViewById(R.id.pbEvaluationKindness);
    }

    public ProgressBar getPbEvaluationMaterials() {
        return rootView.findViewById(R.id.pbEvaluationMaterials);
    }

    public ProgressBar getPbEvaluationProfessionalism() {
        return rootView.findViewById(R.id.pbEvaluationProfessionalism);
    }

    public ProgressBar getPbEvaluationPunctuality() {
        return rootView.findViewById(R.id.pbEvaluationPunctuality);
    }

    public ProgressBar getPbEvaluationQuality() {
        return rootView.findViewById(R.id.pbEvaluationQuality);
    }

    public ProgressBar getPbEvaluationService() {
        return rootView.findViewById(R.id.pbEvaluationService);
    }

    public ProgressBar getPbEvaluationTime() {
        return rootView.findViewById(R.id.pbEvaluationTime);
    }

    /**
     * The average, count and label texts come after the category views, looked up the same way.
     */
    public TextView getTxtAverage() {
        return rootView.findViewById(R.id.txtAverage);
    }

    public TextView getTxtEvaluationComfort() {
        return rootView.findViewById(R.id.txtEvaluationComfort);
    }

    public TextView getTxtEvaluationCommunication() {
        return rootView.findViewById(R.id.txtEvaluationCommunication);
    }

    public TextView getTxtEvaluationKindness() {
        return rootView.findViewById(R.id.txtEvaluationKindness);
    }

    public TextView getTxtEvaluationMaterials() {
        return rootView.findViewById(R.id.txtEvaluationMaterials);
    }

    public TextView getTxtEvaluationProfessionalism() {
        return rootView.findViewById(R.id.txtEvaluationProfessionalism);
    }

    public TextView getTxtEvaluationPunctuality() {
        return rootView.findViewById(R.id.txtEvaluationPunctuality);
    }

    public TextView getTxtEvaluationQuality() {
        return rootView.findViewById(R.id.txtEvaluationQuality);
    }

    public TextView getTxtEvaluationService() {
        return rootView.findViewById(R.id.txtEvaluationService);
    }

    public TextView getTxtEvaluationTime() {
        return rootView.findViewById(R.id.txtEvaluationTime);
    }

    public TextView getTxtNumRatings() {
        return rootView.findViewById(R.id.txtNumRatings);
    }

    public TextView getTxtRatingsLabel() {
        return rootView.findViewById(R.id.txtRatingsLabel);
    }
}
