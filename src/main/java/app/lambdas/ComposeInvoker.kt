/*
 * Packages a composable call and its arguments into a function of a Composer and a changed mask,
 * so the call can be replayed later with the same arguments. The secondary constructors fix kind:
 * 0 calls d_2.v with the content state, callbacks and string, and 1 calls item on a
 * ListItemScopeImpl. Both paths ignore the incoming changed mask and pass flags through
 * ChallengeLevelResources.updateFlags, along with changedFlags.
 */
package app.lambdas

import components.ItemStyle
import items.ListItemScope
import items.ListItemScopeImpl
import modifier.Modifier
import resources.ChallengeLevelResources
import runtime.Composer
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Calls one of two composables with the captured arguments; [kind] selects which one.
 */
class ComposeInvoker private constructor(val kind: Int, val enabled: Boolean, val modifier: Modifier, val state: Any?, val onClick: Any?, val value: Any?, val content: Function3<Any?, Any?, Any?, Any?>, val flags: Int, val changedFlags: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Sets kind 1; state is typed as ListItemScope here but is cast to ListItemScopeImpl on each
     * call, so any other implementation fails with ClassCastException.
     */
    constructor(state: ListItemScope, enabled: Boolean, onClick: Function0<*>, modifier: Modifier, value: ItemStyle, content: Function3<Any?, Any?, Any?, Any?>, flags: Int, changedFlags: Int) : this(1, enabled, modifier, state, onClick, value, content, flags, changedFlags)
    constructor(enabled: Boolean, modifier: Modifier, state: ContentState, onClick: ContentCallbacks, value: String, content: Function3<Any?, Any?, Any?, Any?>, flags: Int, changedFlags: Int) : this(0, enabled, modifier, state, onClick, value, content, flags, changedFlags)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> invoke(p1 as Composer, (p2 as Number).toInt())
            else -> invoke(p1 as Composer, (p2 as Number).toInt())
        }
        return Unit
    }

    fun invoke(composer: Composer, changed: Int) {
        // The lowest bit is forced on, so flags 6 becomes 7 and flags 7 stays 7; the changed
        // argument is never read.
        val totalChanged = flags or 1
        when (kind) {
            0 -> com.bumptech.glide.d_2.v(enabled, modifier, state as ContentState, onClick as ContentCallbacks, value as String, content, composer, ChallengeLevelResources.updateFlags(totalChanged), changedFlags)
            else -> (state as ListItemScopeImpl).item(enabled, onClick as Function0<*>, modifier, value as ItemStyle, content, composer, ChallengeLevelResources.updateFlags(totalChanged), changedFlags)
        }
    }
}
