/*
 * Fades one view in or out by animating its alpha between 0 and 1. Fading in can wait for a delay
 * first; fading out starts at once.
 */
package app.ui2;

import android.view.View;

import loading.FadeOperations;

public final class ViewFader implements FadeOperations {
    public final View view;

    public ViewFader(View view) {
        this.view = view;
    }

    @Override
    public final void fadeIn(int delayMillis, int durationMillis) {
        View view = this.view;
        // Alpha is reset first so the fade always starts from fully transparent, even after a fade
        // that ended partway.
        view.setAlpha(0.0f);
        view.animate()
                .alpha(1.0f)
                .setDuration(durationMillis)
                .setStartDelay(delayMillis)
                .start();
    }

    @Override
    public final void fadeOut(int durationMillis) {
        View view = this.view;
        view.setAlpha(1.0f);
        view.animate()
                .alpha(0.0f)
                .setDuration(durationMillis)
                .setStartDelay(0)
                .start();
    }
}
