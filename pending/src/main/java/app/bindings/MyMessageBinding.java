package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of the own-message rows: variant 1 item_my_message, 0 item_my_cancelled_budget; both
 * layouts hold the same views.
 */
public final class MyMessageBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clItem;
    public final ImageView ivTick;
    public final LottieAnimationView lavLoading;
    public final TextView txtMyMessage;
    public final TextView txtMyMessageTime;
    public final int variant;

    public MyMessageBinding(ConstraintLayout root, ConstraintLayout clItem, ImageView ivTick,
            LottieAnimationView lavLoading, TextView txtMyMessage, TextView txtMyMessageTime, int variant) {
        this.root = root;
        this.clItem = clItem;
        this.ivTick = ivTick;
        this.lavLoading = lavLoading;
        this.txtMyMessage = txtMyMessage;
        this.txtMyMessageTime = txtMyMessageTime;
        this.variant = variant;
    }
}
