/*
 * callback and args change type by variant: 0 expects a TypeScale and a two-argument block, 1 a
 * three-argument block and a ScopeHolder, and any other value a three-argument block and a
 * SlotScope. A mismatch throws ClassCastException. Each body skips only when changed and 0xB
 * equals 2 and the composer allows skipping.
 */
package app.compose

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import runtime.ComposeScope
import runtime.ComposeScopeImpl
import shared.FlowUtils

// Composable content lambda; [variant] selects which of the three bodies runs.
class SlotContentLambda(
    val variant: Int,
    val callback: Any?,
    val args: Any?,
) : Lambda(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as ComposeScope, (p2 as Number).toInt())
        return Unit
    }

    fun invoke(composer: ComposeScope, changed: Int) {
        when (variant) {
            S_COMPOSABLE_LAMBDA_3 -> {
                if ((changed and 0x0000_000B) == 0x0000_0002 && (composer as ComposeScopeImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // holder.style is provided as the text style around block, which is wrapped as
                    // a composable lambda through VariantContentLambda variant 6. provideTextStyle
                    // receives 0x30 as its flags.
                    val holder = callback as TypeScale
                    @Suppress("UNCHECKED_CAST")
                    val block = args as Function2<Any?, Any?, Any?>
                    TextStyles.provideTextStyle(
                        holder.style,
                        FlowUtils.composableLambda(composer, 181426554, VariantContentLambda(block, 6)),
                        composer,
                        0x30,
                    )
                }
            }
            S_COMPOSABLE_LAMBDA_2 -> {
                if ((changed and 0x0000_000B) == 0x0000_0002 && (composer as ComposeScopeImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val block = callback as Function3<Any?, Any?, Any?, Any?>
                    val holder = args as ScopeHolder
                    // block receives holder.scope as its receiver, not the holder itself, and
                    // changed 0.
                    block.invoke(holder.scope, composer, 0x0000_0000)
                }
            }
            else -> {
                if ((changed and 0x0000_000B) == 0x0000_0002 && (composer as ComposeScopeImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val block = callback as Function3<Any?, Any?, Any?, Any?>
                    val holder = args as SlotScope
                    // In this variant the SlotScope object is itself the receiver.
                    block.invoke(holder, composer, 0x0000_0000)
                }
            }
        }
    }

    private companion object {
        const val S_COMPOSABLE_LAMBDA_3 = 0
        const val S_COMPOSABLE_LAMBDA_2 = 1
    }
}
