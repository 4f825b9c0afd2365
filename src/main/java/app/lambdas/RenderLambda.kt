/*
 * Captures fixed arguments and, when invoked, passes them with p1 as the v0.o_2 to
 * com.bumptech.glide.d_2.w, then returns Unit.
 */
package app.lambdas

import kotlin.jvm.internal.Lambda
import app.lambdas.a1_2
import app.lambdas.y0_2
import y.w1_2

class RenderLambda (
	@JvmField val scope: w1_2,
	@JvmField val predicate: Function1<*, *>,
	@JvmField val modifier: h1.o_2,
	@JvmField val enter: y0_2,
	@JvmField val exit: a1_2,
	@JvmField val content: Function3<*, *, *, *>,
	@JvmField val changedFlags: Int
): Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
	override fun invoke(p1: Any?, p2: Any?): Any? {
		// Bit 0 of changedFlags is forced on before hb.j_2.k is applied.
		com.bumptech.glide.d_2.w(
			scope,
			predicate,
			modifier,
			enter,
			exit,
			content,
			p1 as v0.o_2,
			hb.j_2.k(changedFlags or 1),
		)
		return Unit
	}
}
