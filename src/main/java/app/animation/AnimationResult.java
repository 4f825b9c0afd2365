/*
 * Immutable pair of a final value and its animation, the kind of result that fling in
 * MultiModeHandler returns.
 */
package app.animation;

import motion.AnimatedValue;

public final class AnimationResult {
    public final Object value;
    public final AnimatedValue animation;

    public AnimationResult(Float value, AnimatedValue animation) {
        this.value = value;
        this.animation = animation;
    }
}
