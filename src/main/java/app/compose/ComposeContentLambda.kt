/*
 * Emits composable content in one of three variants chosen by kind. Kinds 0 and 1 build a column
 * layout node. They start two groups, get a column measure policy for top arrangement and start
 * alignment, create or reuse the node, and write the policy, composition locals and key hash into
 * it. They then run the wrapped content with the column scope, followed by the mf_2.B call. The
 * other kind passes a modifier to the content and builds no node. Every variant returns early when
 * the flags allow skipping and the composer is skipping.
 */
package app.compose

import androidx.compose.foundation.layout.FillElement
import com.cyvazo.mf_2
import foundation.Arrangements
import foundation.ColumnContentScope
import foundation.ColumnPolicies
import kotlin.jvm.internal.Lambda
import node.NodeOps
import runtime.ComposeScope
import runtime.ComposeScopeImpl
import runtime.NodeApplier
import support.ComposeHelpers
import ui.Alignments
import ui.ModifierCompanion
import util.FlowUtils

/**
 * kind is fixed at construction and selects the variant for each call.
 */
class ComposeContentLambda(@JvmField val content: Function3<Any?, Any?, Any?, Any?>, @JvmField val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Casts the first argument to ComposeScope and the second to Number, runs the typed invoke and
     * returns Unit. Arguments of other types make the casts throw. Every kind takes these same
     * steps.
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
            else -> {
                invoke(p1 as ComposeScope, (p2 as Number).toInt())
                return Unit
            }
        }
    }

    fun invoke(scope: ComposeScope, flags: Int) {
        val columnScope = ColumnContentScope.INSTANCE
        val alignment = Alignments.start
        val modifier = ModifierCompanion.INSTANCE
        when (kind) {
            0 -> {
                // The mask 11 is binary 1011. Flags 2 or 6 give 2, so the body may skip, while
                // flags 3 give 3 and flags 0 give 0, so the body runs. Skipping needs both this
                // result and isSkipping.
                if ((flags and 11) == 2) {
                    val scope2 = scope as ComposeScopeImpl
                    if (scope2.isSkipping()) {
                        scope2.skipToGroupEnd()
                        return
                    }
                }
                // Kind 0 passes this FillElement to a_2.i, while kind 1 passes the Modifier
                // companion. The rest of the two branches is the same.
                val distribution: FillElement = androidx.compose.foundation.layout.d_2.c
                val scope3 = scope as ComposeScopeImpl
                scope3.startGroup(-483455358)
                val measureData = ColumnPolicies.measurePolicy(Arrangements.top, alignment, scope3)
                scope3.startGroup(-1323940314)
                val keyHash = scope3.keyHash
                val locals = scope3.currentLocals()
                val create = NodeOps.create
                val invalidate = androidx.compose.ui.layout.a_2.i(distribution)
                // The node steps below expect a NodeApplier. Any other applier goes to
                // FlowUtils.invalidApplier before the node is started.
                if (scope3.applier !is NodeApplier) {
                    FlowUtils.invalidApplier()
                }
                scope3.startNode()
                if (scope3.inserting) {
                    scope3.createNode(create)
                } else {
                    scope3.useNode()
                }
                FlowUtils.update(scope3, measureData, NodeOps.setMeasurePolicy)
                FlowUtils.update(scope3, locals, NodeOps.setLocals)
                val setKeyHash = NodeOps.setKeyHash
                // Writes the key hash on insertion, or when the remembered value differs from it.
                // An unchanged hash on recomposition skips the write.
                if (scope3.inserting || scope3.rememberedValue() != keyHash) {
                    ComposeHelpers.updateKeyHash(keyHash, scope3, keyHash, setKeyHash)
                }
                ComposeHelpers.startContent(scope3, invalidate, scope3, 0, 2058660585)
                // Content runs only after startContent and receives the column scope, this
                // composer and 6 as its flags.
                content.invoke(columnScope, scope3, 6)
                mf_2.B(scope3, false, true, false, false)
                return
            }
            1 -> {
                if ((flags and 11) == 2) {
                    val scope5 = scope as ComposeScopeImpl
                    if (scope5.isSkipping()) {
                        scope5.skipToGroupEnd()
                        return
                    }
                }
                val scope6 = scope as ComposeScopeImpl
                scope6.startGroup(-483455358)
                val measureData2 = ColumnPolicies.measurePolicy(Arrangements.top, alignment, scope6)
                scope6.startGroup(-1323940314)
                val keyHash2 = scope6.keyHash
                val locals2 = scope6.currentLocals()
                val create2 = NodeOps.create
                val invalidate2 = androidx.compose.ui.layout.a_2.i(modifier)
                if (scope6.applier !is NodeApplier) {
                    FlowUtils.invalidApplier()
                }
                scope6.startNode()
                if (scope6.inserting) {
                    scope6.createNode(create2)
                } else {
                    scope6.useNode()
                }
                FlowUtils.update(scope6, measureData2, NodeOps.setMeasurePolicy)
                FlowUtils.update(scope6, locals2, NodeOps.setLocals)
                val setKeyHash2 = NodeOps.setKeyHash
                if (scope6.inserting || scope6.rememberedValue() != keyHash2) {
                    ComposeHelpers.updateKeyHash(keyHash2, scope6, keyHash2, setKeyHash2)
                }
                ComposeHelpers.startContent(scope6, invalidate2, scope6, 0, 2058660585)
                content.invoke(columnScope, scope6, 6)
                mf_2.B(scope6, false, true, false, false)
                return
            }
            else -> {
                if ((flags and 11) == 2) {
                    val scope7 = scope as ComposeScopeImpl
                    if (scope7.isSkipping()) {
                        scope7.skipToGroupEnd()
                        return
                    }
                }
                // No node is built here. Content gets the Modifier companion where the other kinds
                // pass a column scope, along with the composer and fixed flags 54.
                content.invoke(modifier, scope, 54)
                return
            }
        }
    }
}
