package app.bindings;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of {@code fragment_loading.xml}: the root, which is also the container whose background
 * is set, the background image and the loading animation.
 */
public final class FragmentLoadingBinding {

    public final ConstraintLayout rootView;
    public final ConstraintLayout layoutContainer;
    public final ImageView ivBackground;
    public final LottieAnimationView lavLoading;

    /** The trailing int is taken but not stored. */
    public FragmentLoadingBinding(ConstraintLayout rootView, ConstraintLayout layoutContainer, ImageView ivBackground, LottieAnimationView lavLoading, int n) {
        this.rootView = rootView;
        this.layoutContainer = layoutContainer;
        this.ivBackground = ivBackground;
        this.lavLoading = lavLoading;
    }

    public ConstraintLayout root() {
        return rootView;
    }
}
