package app.animation;

import animspec.FloatAnimationState;

/**
 * value is stored as Object although the constructor accepts only a Float.
 */
public final class AnimationResult {
    public final Object value;
    public final FloatAnimationState animation;

    public AnimationResult(Float value, FloatAnimationState animation) {
        this.value = value;
        this.animation = animation;
    }
}
