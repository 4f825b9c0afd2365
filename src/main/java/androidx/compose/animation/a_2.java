/*
 * Appends a size-change animation to a modifier chain. The constant a packs two Integer.MIN_VALUE
 * values into one long.
 */
package androidx.compose.animation;

import data.CityWorkAreaRepository;

import modifiers.CallbackListener;

import motion.AnimationSpecs;
import motion.FiniteMotionSpec;
import motion.MotionSpec;

public abstract class a_2 {
    public static final long a =
            CityWorkAreaRepository.pack(Integer.MIN_VALUE, Integer.MIN_VALUE);

    public static CallbackListener a(
            final CallbackListener modifier,
            final FiniteMotionSpec animationSpec,
            final int defaults
    ) {
        // When bit 1 of defaults is set, animationSpec is ignored and a default spec built from
        // 400.0f is used, so defaults of 1 or 3 both pick the default.
        MotionSpec defaultSpec = (defaults & 1) != 0 ?
                AnimationSpecs.defaultSpec(400.0f, null, 5) : animationSpec;
        return androidx.compose.ui.draw.a_2.c(modifier).then(new SizeAnimationModifierElement(defaultSpec, null));
    }
}
