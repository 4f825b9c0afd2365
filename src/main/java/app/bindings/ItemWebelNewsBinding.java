/*
 * Holds the eleven views of one news page in public final fields, all supplied by the caller
 * through the public constructor. The class performs no lookup or inflation of its own, so the
 * fields hold whatever views are passed, including null.
 */
package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of {@code item_webel_news.xml}, one changelog page: its image or animation, the loading
 * animation over its background, and the title and body texts.
 */
public final class ItemWebelNewsBinding {

    public final ConstraintLayout rootView;
    public final ConstraintLayout layoutContainer;
    public final ConstraintLayout clLoading;
    public final Guideline guideline163;
    public final Guideline guideline164;
    public final ImageView ivBackground;
    public final ImageView ivImage;
    public final LottieAnimationView lavImage;
    public final LottieAnimationView lavLoading;
    public final TextView txtSubtitle;
    public final TextView txtTitle;

    /**
     * Arguments are stored as given with no check, so swapping two of the same type, such as the
     * two Guidelines or the two LottieAnimationViews, still compiles and binds the wrong views.
     */
    public ItemWebelNewsBinding(ConstraintLayout rootView, ConstraintLayout layoutContainer,
            ConstraintLayout clLoading, Guideline guideline163, Guideline guideline164,
            ImageView ivBackground, ImageView ivImage, LottieAnimationView lavImage,
            LottieAnimationView lavLoading, TextView txtSubtitle, TextView txtTitle) {
        this.rootView = rootView;
        this.layoutContainer = layoutContainer;
        this.clLoading = clLoading;
        this.guideline163 = guideline163;
        this.guideline164 = guideline164;
        this.ivBackground = ivBackground;
        this.ivImage = ivImage;
        this.lavImage = lavImage;
        this.lavLoading = lavLoading;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
