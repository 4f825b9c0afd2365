/*
 * Ignores its scope and returns b_2.e applied to AnimationSpecs.timedSpec(700, 0, null, 6) and 2;
 * INSTANCE is one shared arity-1 object.
 */
package app.ui.compose

import androidx.compose.animation.b_2
import app.animation.AnimationSpecs
import app.lambdas.AnimationScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class FadeOutExitTransition(arity: Int) : Lambda<Any?>(arity), Function1<AnimationScope, Any?> {
    override fun invoke(scope: AnimationScope): Any? {
        return b_2.e(AnimationSpecs.timedSpec(700, 0, null, 6), 2)
    }

    companion object {
        @JvmField
        val INSTANCE = FadeOutExitTransition(1)
    }
}
