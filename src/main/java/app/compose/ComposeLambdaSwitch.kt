/*
 * Packs sixteen small lambdas into one class selected by kind. Kinds 0 to 5 are composable bodies
 * that do nothing beyond the skip check. Kinds 6 and 7 read the current value of a holder's state
 * and cast it to AccountRepository or TabState. Kinds 8 to 15 ask a LazyItemScope for an intrinsic
 * size at the index given as the second argument. The companion object holds one instance per
 * kind.
 */
package app.compose

import kotlin.jvm.internal.Lambda
import layout.LazyItemScope
import runtime.ComposeScope
import runtime.ComposeScopeImpl
import scope.ScopeProvider

/**
 * kind is fixed at construction and decides both the argument types invoke expects and what it
 * returns.
 */
class ComposeLambdaSwitch(@JvmField val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Returns Unit for kinds 0 to 5 and the looked-up value for the others. Each branch casts its
     * own arguments, so passing the types meant for a different kind makes a cast throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                invoke(p1 as ComposeScope, (p2 as Number).toInt())
                return Unit
            }
            1 -> {
                invoke(p1 as ComposeScope, (p2 as Number).toInt())
                return Unit
            }
            2 -> {
                invoke(p1 as ComposeScope, (p2 as Number).toInt())
                return Unit
            }
            3 -> {
                invoke(p1 as ComposeScope, (p2 as Number).toInt())
                return Unit
            }
            4 -> {
                invoke(p1 as ComposeScope, (p2 as Number).toInt())
                return Unit
            }
            5 -> {
                invoke(p1 as ComposeScope, (p2 as Number).toInt())
                return Unit
            }
            6 -> {
                // p1 only has to be a ScopeProvider. The result is the holder's
                // state.current.value, and a null value or one that is not an AccountRepository
                // makes the cast throw.
                val content = p1 as ScopeProvider
                val wrapper = p2 as ItemHolder
                val wrapper2 = wrapper.state
                val accountRepository = wrapper2.current.value as AccountRepository
                return accountRepository
            }
            7 -> {
                val content2 = p1 as ScopeProvider
                val wrapper3 = p2 as SupportSectionsBinding
                // Same pattern as kind 6, except the value must be a TabState.
                val tabState = (wrapper3.state.current.value as TabState)
                return tabState
            }
            8 -> {
                // Kinds 8 to 15 map onto the four intrinsic queries twice. Kinds 8 and 12 give
                // minimum width, 9 and 13 give maximum width, 10 and 14 give minimum height, and
                // 11 and any kind from 15 up give maximum height. The index is passed as given,
                // and the Int result is returned boxed.
                val item = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val size = item.minIntrinsicWidth(index)
                return size
            }
            9 -> {
                val item = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val size = item.maxIntrinsicWidth(index)
                return size
            }
            10 -> {
                val item = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val size = item.minIntrinsicHeight(index)
                return size
            }
            11 -> {
                val item = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val size = item.maxIntrinsicHeight(index)
                return size
            }
            12 -> {
                val item = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val size = item.minIntrinsicWidth(index)
                return size
            }
            13 -> {
                val item = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val size = item.maxIntrinsicWidth(index)
                return size
            }
            14 -> {
                val item = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val size = item.minIntrinsicHeight(index)
                return size
            }
            else -> {
                val item = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val size = item.maxIntrinsicHeight(index)
                return size
            }
        }
    }

    /**
     * Kinds 5 and above all land in the else branch, which does the same as the others. With flags
     * 2, a skipping composer jumps to the group end. With flags 3 nothing happens, since no branch
     * emits content.
     */
    fun invoke(scope: ComposeScope, flags: Int) {
        // Each variant only skips its group when the composer allows skipping
        when (kind) {
            0 -> {
                if ((flags and 11) == 2) {
                    val scope2 = scope as ComposeScopeImpl
                    if (scope2.isSkipping()) {
                        scope2.skipToGroupEnd()
                    }
                }
            }
            1 -> {
                if ((flags and 11) == 2) {
                    val scope2 = scope as ComposeScopeImpl
                    if (scope2.isSkipping()) {
                        scope2.skipToGroupEnd()
                    }
                }
            }
            2 -> {
                if ((flags and 11) == 2) {
                    val scope2 = scope as ComposeScopeImpl
                    if (scope2.isSkipping()) {
                        scope2.skipToGroupEnd()
                    }
                }
            }
            3 -> {
                if ((flags and 11) == 2) {
                    val scope2 = scope as ComposeScopeImpl
                    if (scope2.isSkipping()) {
                        scope2.skipToGroupEnd()
                    }
                }
            }
            4 -> {
                if ((flags and 11) == 2) {
                    val scope2 = scope as ComposeScopeImpl
                    if (scope2.isSkipping()) {
                        scope2.skipToGroupEnd()
                    }
                }
            }
            else -> {
                if ((flags and 11) == 2) {
                    val scope2 = scope as ComposeScopeImpl
                    if (scope2.isSkipping()) {
                        scope2.skipToGroupEnd()
                    }
                }
            }
        }
    }

    /**
     * kind is the only field, so the instances hold no other state and one object per kind can be
     * shared.
     */
    companion object {
        @JvmField
        val INSTANCE0: ComposeLambdaSwitch = ComposeLambdaSwitch(0)
        @JvmField
        val INSTANCE1: ComposeLambdaSwitch = ComposeLambdaSwitch(1)
        @JvmField
        val INSTANCE2: ComposeLambdaSwitch = ComposeLambdaSwitch(2)
        @JvmField
        val INSTANCE3: ComposeLambdaSwitch = ComposeLambdaSwitch(3)
        @JvmField
        val INSTANCE4: ComposeLambdaSwitch = ComposeLambdaSwitch(4)
        @JvmField
        val INSTANCE5: ComposeLambdaSwitch = ComposeLambdaSwitch(5)
        @JvmField
        val INSTANCE6: ComposeLambdaSwitch = ComposeLambdaSwitch(6)
        @JvmField
        val INSTANCE7: ComposeLambdaSwitch = ComposeLambdaSwitch(7)
        @JvmField
        val INSTANCE8: ComposeLambdaSwitch = ComposeLambdaSwitch(8)
        @JvmField
        val INSTANCE9: ComposeLambdaSwitch = ComposeLambdaSwitch(9)
        @JvmField
        val INSTANCE10: ComposeLambdaSwitch = ComposeLambdaSwitch(10)
        @JvmField
        val INSTANCE11: ComposeLambdaSwitch = ComposeLambdaSwitch(11)
        @JvmField
        val INSTANCE12: ComposeLambdaSwitch = ComposeLambdaSwitch(12)
        @JvmField
        val INSTANCE13: ComposeLambdaSwitch = ComposeLambdaSwitch(13)
        @JvmField
        val INSTANCE14: ComposeLambdaSwitch = ComposeLambdaSwitch(14)
        @JvmField
        val INSTANCE15: ComposeLambdaSwitch = ComposeLambdaSwitch(15)
    }
}
