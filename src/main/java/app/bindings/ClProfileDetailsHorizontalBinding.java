package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ClProfileDetailsHorizontalBinding {
    public final View rootView;

    public ClProfileDetailsHorizontalBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ClProfileDetailsHorizontalBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ClProfileDetailsHorizontalBinding bind(View view) {
        return new ClProfileDetailsHorizontalBinding(view);
    }

    public static ClProfileDetailsHorizontalBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.cl_profile_details_horizontal, parent, false);
        parent.addView(root);
        return new ClProfileDetailsHorizontalBinding(root);
    }

    public VeilLayout getVeilLayout() {
        return rootView.findViewById(R.id.veilLayout);
    }

    public ConstraintLayout getClWebelWarranty() {
        return rootView.findViewById(R.id.clWebelWarranty);
    }

    public ImageView getIvShare() {
        return rootView.findViewById(R.id.ivShare);
    }

    public ImageView getIvVerified() {
        return rootView.findViewById(R.id.ivVerified);
    }

    public TextView getTxtCategory() {
        return rootView.findViewById(R.id.txtCategory);
    }

    public TextView getTxtName() {
        return rootView.findViewById(R.id.txtName);
    }

    public ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }

    public ConstraintLayout getClRatings() {
        return rootView.findViewById(R.id.clRatings);
    }

    public TextView getTxtRating() {
        return rootView.findViewById(R.id.txtRating);
    }

    public TextView getTxtNumRatings() {
        return rootView.findViewById(R.id.txtNumRatings);
    }

    public ImageView getIvCategory() {
        return rootView.findViewById(R.id.ivCategory);
    }

    public ConstraintLayout getClParent() {
        return rootView.findViewById(R.id.clParent);
    }
}
