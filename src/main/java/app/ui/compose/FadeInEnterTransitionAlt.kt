/*
 * Gives the same result as FadeInEnterTransition: b_2.d on timedSpec(700, 0, null, 6) with 2,
 * ignoring the scope; INSTANCE is one shared object.
 */
package app.ui.compose

import androidx.compose.animation.b_2
import app.animation.AnimationSpecs
import app.lambdas.AnimationScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class FadeInEnterTransitionAlt(arity: Int) : Lambda<Any?>(arity), Function1<AnimationScope, Any?> {
    override fun invoke(scope: AnimationScope): Any? {
        return b_2.d(AnimationSpecs.timedSpec(700, 0, null, 6), 2)
    }

    companion object {
        @JvmField
        val INSTANCE = FadeInEnterTransitionAlt(1)
    }
}
