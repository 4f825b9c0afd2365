package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import es.zalvivo.webel.components.WebelEmptyRecyclerView;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelUpperBar;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ActivityMyCodesBinding {
    public final View rootView;

    public ActivityMyCodesBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ActivityMyCodesBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMyCodesBinding bind(View view) {
        return new ActivityMyCodesBinding(view);
    }

    public static ActivityMyCodesBinding inflate(LayoutInflater inflater) {
        return new ActivityMyCodesBinding(inflater.inflate(R.layout.activity_my_codes, null, false));
    }

    public ConstraintLayout getClCodes() {
        return rootView.findViewById(R.id.clCodes);
    }

    public ConstraintLayout getClMoreDiscounts() {
        return rootView.findViewById(R.id.clMoreDiscounts);
    }

    public WebelEmptyRecyclerView getEmptyRecyclerView() {
        return rootView.findViewById(R.id.emptyRecyclerView);
    }

    public WebelLoadingRecyclerView getRvCodes() {
        return rootView.findViewById(R.id.rvCodes);
    }

    public WebelUpperBar getUpperBar() {
        return rootView.findViewById(R.id.upperBar);
    }

    public WebelMainButton getWbtnAdd() {
        return rootView.findViewById(R.id.wbtnAdd);
    }

    public WebelTextInputLayout getWtilCode() {
        return rootView.findViewById(R.id.wtilCode);
    }
}
