package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class EvaluationBinding {
    public final View rootView;

    public EvaluationBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public EvaluationBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static EvaluationBinding bind(View view) {
        return new EvaluationBinding(view);
    }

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

    public ConstraintLayout getClEvaluationTime() {
        return rootView.findViewById(R.id.clEvaluationTime);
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

    public TextView getTxtEvaluationTime() {
        return rootView.findViewById(R.id.txtEvaluationTime);
    }

    public VeilLayout getVeilView() {
        return rootView.findViewById(R.id.veilView);
    }
}
