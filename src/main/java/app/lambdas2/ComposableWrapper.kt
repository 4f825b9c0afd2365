/*
 * Holds a flag, a content function and two ints. When called with a composer and an int, it
 * ignores the int and passes its stored values to p0.a.
 */
package app.lambdas2

import kotlin.jvm.internal.Lambda
import v0.o_2
import zs.p0

class ComposableWrapper(
    val reversed: Boolean,
    val content: Function0<Unit>,
    val flags: Int,
    val changed: Int,
) : Lambda<Unit>(2), Function2<o_2, Int, Unit> {
    override fun invoke(composer: o_2, integer: Int) {
        // The lowest bit of flags is always set before the call, and changed is passed unchanged.
        p0.a(reversed, content, composer, flags or 1, changed)
    }
}
