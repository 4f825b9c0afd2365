/*
 * One-argument function with five untyped slots whose meaning depends on kind. Kind 1 draws a
 * vertical line at the layout box of the selection start. Kinds 0 and 2 go through the typed
 * overload: kind 0 registers an activity result launcher, and kind 2 adds a popup view to its
 * window manager. Any higher kind builds an l0_2 result with a z-index for entries keyed by
 * c7.m_2.i.
 */
package app.lambdas2

import app.ui.callbacks.u_2
import app.ui.callbacks.y_2
import android.view.WindowManager
import c2.q0
import k0.c1_2
import k0.m2_2
import k0.s1_2
import kotlin.jvm.internal.Lambda
import app.webel.ui.p_2
import q2.r_2
import v0.o0_2
import v0.p0
import v0.t3_2
import app.lambdas.a1_2
import app.lambdas.l0_2
import app.lambdas.x_2
import app.lambdas.y0_2
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

class DrawingLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Popup constructor that stores testTag in third and properties in fourth, the reverse of the
     * parameter order, and fixes kind at 2. The typed invoke depends on this slot layout when it
     * casts third to String and fourth to y_2.
     */
    constructor(
        popup: u_2,
        onDismiss: Function0<Unit>,
        properties: y_2,
        testTag: String,
        direction: w2.l_2,
    ) : this(popup, onDismiss, testTag, properties, direction, 2)

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> return invoke(p0 as p0)
            1 -> {
                val cVar = p0 as q0
                cVar.a()
                // Alpha is read from first and clamped to 0..1. At 0 nothing is drawn and Unit
                // returns early.
                val alpha = ((first as y.d_2).d() as Number).toFloat().coerceIn(0.0f, 1.0f)
                if (alpha == 0f) return Unit
                val resolver = second as r_2
                val selection = (third as q2.y_2).b
                // maps the selection start (upper 32 bits) to the transformed offset
                val x = resolver.b((selection shr 32).toInt())
                val layoutState = (fourth as m2_2).d()
                val layout = layoutState?.a
                // Without a layout state or layout, a zero box is used, so the line lands at the
                // left clamp with zero height.
                val bounds = if (layoutState != null && layout != null) {
                    layout.c(x)
                } else {
                    m1.d_2(0.0f, 0.0f, 0.0f, 0.0f)
                }
                val cursorWidth = cVar.P(s1_2.b)
                val s = cursorWidth / 2
                // keeps the cursor line fully inside the drawing area
                val center = (bounds.a + s).coerceAtMost(m1.f_2.e(cVar.d.g()) - s)
                // Example: if m1.f_2.e gives 100 and cursorWidth is 4, then s is 2. A bounds.a of
                // 99 gives min(101, 98) = 98. A bounds.a of -5 gives -3, which this step raises to
                // 2.
                val xc = center.coerceAtLeast(s)
                val cursorStart = c1_2.j(xc, bounds.b)
                val cursorStop = c1_2.j(xc, bounds.d)
                p1.g_2.f(cVar, fifth as p_2, cursorStart, cursorStop, cursorWidth, alpha, 432)
                return Unit
            }
            2 -> return invoke(p0 as p0)
            else -> {
                val scope = p0 as x.r_2
                // Transitions whose a() is not in this list get the fixed result with a z-index of
                // 0.
                val visibleEntries = (fifth as t3_2).getValue() as List<Any?>
                val transition = scope as x_2
                val result: l0_2
                if (visibleEntries.contains(transition.a())) {
                    val zIndices = first as MutableMap<Any?, Any?>
                    var zIndex = 0.0f
                    // The z-index stored under a's key is reused. The first time a key is seen, 0
                    // is recorded for it.
                    val stored = zIndices[(transition.a() as c7.m_2).i] as Float?
                    if (stored != null) {
                        zIndex = stored
                    } else {
                        zIndices[(transition.a() as c7.m_2).i] = 0.0f
                    }
                    // When c and a have different keys, second.c picks the direction: true lowers
                    // the z-index by one and false raises it by one. Example: stored 0 with true
                    // gives -1. That value is then saved under c's key, and it is saved there even
                    // when the keys match.
                    if ((transition.c() as c7.m_2).i != (transition.a() as c7.m_2).i) {
                        if ((second as e7.i_2).c.getValue() as Boolean) {
                            zIndex -= 1.0f
                        } else {
                            zIndex += 1.0f
                        }
                    }
                    zIndices[(transition.c() as c7.m_2).i] = zIndex
                    result = l0_2(
                        (third as Function1<Any?, Any?>).invoke(transition) as y0_2,
                        (fourth as Function1<Any?, Any?>).invoke(transition) as a1_2,
                        zIndex,
                        8
                    )
                } else {
                    result = l0_2(y0_2.a, a1_2.a, 0.0f, 12)
                }
                return result
            }
        }
    }

    /**
     * Typed path for kinds 0 and 2. Any non-zero kind reaches the popup branch.
     */
    fun invoke(p0: p0): o0_2 {
        when (kind) {
            0 -> {
                val holder = first as LauncherHolder
                val registry = second as ActivityResultRegistry
                val key = third as String
                val contract = fourth as ActivityResultContract<Any?, Any?>
                val state = fifth as t3_2
                // The callback wraps the state from fifth. The launcher is stored in holder, and
                // holder is passed to DisposeResult.
                holder.launcher = registry.register(key, contract, ResultCallback(state, 0))
                return DisposeResult(holder, 0)
            }
            else -> {
                val u: u_2 = first as u_2
                val y: WindowManager.LayoutParams = u.j
                val windowManager = u.i
                // The view is added with its own layout params u.j before u.f receives the dismiss
                // callback, properties, test tag and direction.
                windowManager.addView(u, y)
                u.f(second as Function0<Unit>, fourth as y_2, third as String, fifth as w2.l_2)
                return DisposeResult(u, 10)
            }
        }
    }
}
