package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class MyMessageBinding {
    public final View rootView;

    public MyMessageBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public MyMessageBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static MyMessageBinding bind(View view) {
        return new MyMessageBinding(view);
    }

    public ConstraintLayout getClItem() {
        return rootView.findViewById(R.id.clItem);
    }

    public ImageView getIvTick() {
        return rootView.findViewById(R.id.ivTick);
    }

    public LottieAnimationView getLavLoading() {
        return rootView.findViewById(R.id.lavLoading);
    }

    public TextView getTxtMyMessage() {
        return rootView.findViewById(R.id.txtMyMessage);
    }

    public TextView getTxtMyMessageTime() {
        return rootView.findViewById(R.id.txtMyMessageTime);
    }
}
