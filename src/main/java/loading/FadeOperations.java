package loading;

import com.google.android.material.snackbar.ContentViewCallback;

/**
 * Fades a snackbar's content in and out; Material's snackbar calls it through
 * {@link ContentViewCallback}, always fading out without a delay.
 */
public interface FadeOperations extends ContentViewCallback {
    void fadeIn(int delayMillis, int durationMillis);

    void fadeOut(int durationMillis);

    @Override
    default void animateContentIn(int delay, int duration) {
        fadeIn(delay, duration);
    }

    @Override
    default void animateContentOut(int delay, int duration) {
        fadeOut(duration);
    }
}
