package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import es.zalvivo.webel.components.WebelMainButton;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class SupportOptionsFooterBinding {
    public final View rootView;

    public SupportOptionsFooterBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public SupportOptionsFooterBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static SupportOptionsFooterBinding bind(View view) {
        return new SupportOptionsFooterBinding(view);
    }

    public ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }

    public LottieAnimationView getLavHeader() {
        return rootView.findViewById(R.id.lavHeader);
    }

    public TextView getTxtDiscount() {
        return rootView.findViewById(R.id.txtDiscount);
    }

    public TextView getTxtReferred() {
        return rootView.findViewById(R.id.txtReferred);
    }

    public TextView getTxtSubtitle() {
        return rootView.findViewById(R.id.txtSubtitle);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public WebelMainButton getWbtnBackProfile() {
        return rootView.findViewById(R.id.wbtnBackProfile);
    }
}
