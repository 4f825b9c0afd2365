/*
 * Two-argument function that forwards its stored values and the given composer to c_2.L when kind
 * is 0 and to c_2.N otherwise. The two targets differ only in the casts applied to colors and
 * selected.
 */
package app.ui.lambdas

import a0.b1_2
import app.ui.k1_2
import kotlin.jvm.internal.Lambda

class ImageContentLambda(
    val state: h1.o_2,
    val scope: ListState,
    val shape: k1_2,
    val enabled: Boolean,
    val colors: Any?,
    val selected: Any?,
    val onSelect: b1_2,
    val flags: Boolean,
    val changed: Function1<*, *>,
    val first: Int,
    val second: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<v0.o_2, Int, Unit> {
    override fun invoke(composedLine: v0.o_2, int: Int) {
        val flags = this.flags
        when (kind) {
            0 -> com.bumptech.glide.c_2.L(
                state,
                scope,
                shape,
                enabled,
                colors as d0.k_2,
                selected as h1.b_2,
                onSelect,
                flags,
                changed,
                composedLine,
                hb.j_2.k(first or 1),
                second
            )
            else -> com.bumptech.glide.c_2.N(
                state,
                scope,
                shape,
                enabled,
                colors as d0.i_2,
                selected as h1.c_2,
                onSelect,
                flags,
                changed,
                composedLine,
                hb.j_2.k(first or 1),
                second
            )
        }
    }
}
