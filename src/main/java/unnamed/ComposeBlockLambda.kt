/*
 * Holds up to three arguments and two change flags for one of ten target functions, and calls the
 * one chosen by kind with the composer passed to invoke. The first two constructors fix kind to 1
 * and 2. The other two take kind from the caller and differ only in parameter order and types.
 * Each branch casts the stored arguments back to its target's types and passes one flag, ORed with
 * 1, through j_2.k.
 */
package unnamed

import a2.j1_2
import a2.m1_2
import app.ui.callbacks.x_2
import com.bumptech.glide.c_2
import d2.y1_2
import f0.a0_2
import f0.j0_2
import hb.j_2
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import kotlin.jvm.internal.Lambda
import mf.l1_2
import n0.c6_2
import n0.s5_2
import v0.o_2
import z2.i_2
import zs.p0

// Restarts the composable selected by kind with the captured arguments.
class ComposeBlockLambda : Lambda<Unit>, Function2<o_2?, Int, Unit> {

    /**
     * Selects the branch in invoke, and any value outside 0 to 8 falls to the last branch.
     */
    @JvmField
    val kind: Int
    /**
     * The arguments keep whatever the constructor received, and invoke casts them by kind, so a
     * kind paired with wrongly typed arguments throws ClassCastException.
     */
    @JvmField
    val arg1: Any?
    @JvmField
    val arg2: Any?
    @JvmField
    val changed1: Int
    @JvmField
    val arg3: Any?
    @JvmField
    val changed2: Int

    constructor(arg1: a0_2?, arg2: Any?, changed1: Int, arg3: Any?, changed2: Int) : super(2) {
        this.kind = 1
        this.arg1 = arg1
        this.arg2 = arg2
        this.changed1 = changed1
        this.arg3 = arg3
        this.changed2 = changed2
    }

    constructor(arg1: Any?, changed1: Int, arg2: j0_2?, arg3: Function2<*, *, *>?, changed2: Int) : super(2) {
        this.kind = 2
        this.arg1 = arg1
        this.changed1 = changed1
        this.arg2 = arg2
        this.arg3 = arg3
        this.changed2 = changed2
    }

    /**
     * Puts its first parameter in arg2 and its h1.o_2 in arg1, which matches the branches that
     * cast arg1 to h1.o_2.
     */
    constructor(arg2: Any?, arg1: h1.o_2?, arg3: Function<*>?, changed1: Int, changed2: Int, kind: Int) : super(2) {
        this.kind = kind
        this.arg2 = arg2
        this.arg1 = arg1
        this.arg3 = arg3
        this.changed1 = changed1
        this.changed2 = changed2
    }

    constructor(arg1: Any?, arg2: Any?, arg3: Any?, changed1: Int, changed2: Int, kind: Int) : super(2) {
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.changed1 = changed1
        this.changed2 = changed2
    }

    override fun invoke(composer: o_2?, changed: Int) {
        val changed1 = this.changed1
        val arg3 = this.arg3
        val arg2 = this.arg2
        val arg1 = this.arg1

        when (kind) {
            0 -> c_2.P(arg1 as h1.o_2?, arg2 as String?, arg3 as TeamPresenceUiState?, composer, j_2.k(changed1 or 1), this.changed2)
            // Kinds 1 and 2 pass changed1 through unchanged and OR changed2 with 1. Every other
            // kind does the reverse, ORing changed1 and passing changed2 last.
            1 -> p0.l(arg1 as a0_2?, arg2, changed1, arg3, composer, j_2.k(this.changed2 or 1))
            2 -> p0.f(arg1, changed1, arg2 as j0_2?, arg3 as Function2<*, *, *>?, composer, j_2.k(this.changed2 or 1))
            3 -> n0.p0.b(arg2 as Function3<*, *, *, *>?, arg1 as h1.o_2?, arg3 as Function3<*, *, *, *>?, composer, j_2.k(changed1 or 1), this.changed2)
            4 -> l1_2.i(arg2 as s5_2?, arg1 as h1.o_2?, arg3 as Function3<*, *, *, *>?, composer, j_2.k(changed1 or 1), this.changed2)
            5 -> l1_2.l(arg2 as c6_2?, arg1 as h1.o_2?, arg3 as Function3<*, *, *, *>?, composer, j_2.k(changed1 or 1), this.changed2)
            6 -> r0.j_2.a(arg1 as Function0<*>?, arg2 as x_2?, arg3 as Function2<*, *, *>?, composer, j_2.k(changed1 or 1), this.changed2)
            7 -> j1_2.a(arg2 as m1_2?, arg1 as h1.o_2?, arg3 as Function2<*, *, *>?, composer, j_2.k(changed1 or 1), this.changed2)
            8 -> i_2.b(arg2 as Function1<*, *>?, arg1 as h1.o_2?, arg3 as Function1<*, *>?, composer, j_2.k(changed1 or 1), this.changed2)
            else -> y1_2.d(arg1 as Function0<*>?, arg2 as a3.o_2?, arg3 as Function2<*, *, *>?, composer, j_2.k(changed1 or 1), this.changed2)
        }
    }
}
