/*
 * Holds a list item view for a RecyclerView together with a LottieAnimationView field that the
 * constructor leaves null.
 */
package ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationViewHolder extends RecyclerView.ViewHolder {
    public LottieAnimationView animationView;

    public AnimationViewHolder(View itemView) {
        super(itemView);
    }
}
