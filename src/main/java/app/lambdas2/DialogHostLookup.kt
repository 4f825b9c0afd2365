/*
 * Looks up an n0_2 host for the current composition in three steps, stopping at the first that
 * gives a non-null value. It reads the LocalDialogHost composition local, then searches from the
 * view found under c1_2.f, then walks the Context chain under c1_2.b.
 */
package app.lambdas2

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import d.n0_2
import d.o0_2
import d2.c1_2
import v0.o_2
import v0.q0
import v0.s_2
import v0.w3_2

abstract class DialogHostLookup {
    companion object {
        @JvmField
        val LocalDialogHost: q0 = q0(w3_2.a, UuidSupplier.NULL_GENERATOR)

        @JvmStatic
        fun findDialogHost(composedFunction: o_2): n0_2? {
            val s = composedFunction as s_2
            s.U(-2068013981)
            var dialogHost = s.m(LocalDialogHost) as n0_2?
            s.U(1680121597)
            if (dialogHost == null) {
                val view = s.m(c1_2.f) as View
                // Second step: the view under c1_2.f is passed through e_2.K0, h_2.U0 and h_2.R0
                // with o0_2.k and o0_2.l. A null result leads to the context walk below.
                dialogHost = ws.h_2.R0(ws.h_2.U0(ws.e_2.K0(view, o0_2.k), o0_2.l)) as n0_2?
            }
            s.t(false)
            if (dialogHost == null) {
                // walks the ContextWrapper chain; a context that is no wrapper yields null
                var context = s.m(c1_2.b) as Context?
                while (true) {
                    if (context is ContextWrapper) {
                        // The walk stops at the first wrapper that is itself an n0_2 and returns
                        // it.
                        if (context !is n0_2) {
                            context = context.baseContext
                            continue
                        }
                    } else {
                        context = null
                    }
                    dialogHost = context as n0_2?
                    break
                }
            }
            s.t(false)
            return dialogHost
        }
    }
}
