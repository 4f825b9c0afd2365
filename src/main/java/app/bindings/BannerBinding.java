package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class BannerBinding {
    public final View rootView;

    public BannerBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public BannerBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static BannerBinding bind(View view) {
        return new BannerBinding(view);
    }

    public ConstraintLayout getClBackground() {
        return rootView.findViewById(R.id.clBackground);
    }

    public ConstraintLayout getClBody() {
        return rootView.findViewById(R.id.clBody);
    }

    public ConstraintLayout getClDelete() {
        return rootView.findViewById(R.id.clDelete);
    }

    public ConstraintLayout getClItem() {
        return rootView.findViewById(R.id.clItem);
    }

    public ConstraintLayout getClParent() {
        return rootView.findViewById(R.id.clParent);
    }

    public ImageView getImage() {
        return rootView.findViewById(R.id.image);
    }

    public ImageView getIvIcon() {
        return rootView.findViewById(R.id.ivIcon);
    }

    public TextView getTxtDayName() {
        return rootView.findViewById(R.id.txtDayName);
    }

    public TextView getTxtMessage() {
        return rootView.findViewById(R.id.txtMessage);
    }

    public TextView getTxtModerate() {
        return rootView.findViewById(R.id.txtModerate);
    }

    public TextView getTxtRange() {
        return rootView.findViewById(R.id.txtRange);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }
}
