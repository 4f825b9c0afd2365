/*
 * Ignores its first argument and passes the state's first visible index and offset, as a
 * two-element array, to eb.h_2.G.
 */
package app.ui.lambdas

import kotlin.jvm.internal.Lambda

class IndexPairLambda(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val state = p1 as ListState
        return eb.h_2.G(arrayOf(state.firstVisibleIndex(), state.scrollPosition.offsetState.e()))
    }

    companion object {
        @JvmField
        val INDEX_PAIR = IndexPairLambda(2)
    }
}
