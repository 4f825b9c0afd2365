package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class CheckPaymentBinding {
    public final View rootView;

    public CheckPaymentBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public CheckPaymentBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static CheckPaymentBinding bind(View view) {
        return new CheckPaymentBinding(view);
    }

    public LottieAnimationView getLottieAnimationView() {
        return rootView.findViewById(R.id.lottieAnimationView);
    }

    public TextView getTxtText() {
        return rootView.findViewById(R.id.txtText);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public WebelMainButton getWbtBack() {
        return rootView.findViewById(R.id.wbtBack);
    }

    public WebelMainButton getButton() {
        return rootView.findViewById(R.id.button);
    }

    public LottieAnimationView getStarsAnimation() {
        return rootView.findViewById(R.id.starsAnimation);
    }

    public TextView getTitleText() {
        return rootView.findViewById(R.id.titleText);
    }
}
