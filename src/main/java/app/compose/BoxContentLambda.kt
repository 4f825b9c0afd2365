/*
 * Composable body for a surface. It builds a surface modifier from the captured modifier,
 * measurePolicy, a computed color, the alignment shape and tonal elevation. It then wraps that
 * modifier in semantics and a pointer-input block keyed on Unit, emits one box node aligned
 * topStart, and calls content inside it. Variant 0 derives the color from the overlay composition
 * local and passes tonalElevation as it is. Any other variant uses surfaceColorAtElevation and
 * converts tonalElevation to pixels with the current density. Both branches then share the same
 * node-emission sequence.
 */
package app.compose

import arrange.BoxPolicies
import foundation.Shape
import app.webel.ui.MeasurePolicy
import input.PointerInputs
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import material3.SurfaceModifiers
import material3.SurfacePointerLambda
import material3.SurfaceSemantics
import node.NodeOps
import platform.PlatformLocals
import runtime.ComposeScope
import runtime.ComposeScopeImpl
import runtime.NodeApplier
import semantics.SemanticsModifiers
import shared.FlowUtils
import surface.SurfaceUtils
import ui.Alignments
import ui.Modifier2
import ui.util.AlertDialogFactory
import unit.DensityScope

// Surface body: builds the surface modifier and emits a box layout node holding [content].
class BoxContentLambda(
    val modifier: Modifier2,
    val measurePolicy: MeasurePolicy,
    val color: Long,
    val shadowElevation: Float,
    val alignment: Shape,
    val tonalElevation: Float,
    val content: Function2<Any?, Any?, Any?>,
    val variant: Int,
) : Lambda(2), Function2<Any?, Any?, Any?> {

    /**
     * This generic entry point casts p1 to ComposeScope and p2 to a number. Any other argument
     * types throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as ComposeScope, (p2 as Number).toInt())
        return Unit
    }

    fun invoke(composer: ComposeScope, changed: Int) {
        val boxAlignment = Alignments.topStart

        when (variant) {

            SURFACE_CONTENT -> {
                // This skips only when bit 1 is set, bits 0 and 3 are clear, and the composer
                // allows skipping. For example, changed 2 can skip, while 3 or 10 always re-runs.
                if ((changed and 0xB) == 2 && (composer as ComposeScopeImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val composerImpl = composer as ComposeScopeImpl
                    // overlay is passed to surfaceColor together with color and shadowElevation to
                    // get the fill color for this branch.
                    val overlay = composerImpl.consume(OverlayLocals.localOverlay) as OverlayProvider

                    // surfaceModifier sits innermost, then semantics with false and the traversal
                    // group, then pointerInput keyed on Unit with an EmptyPointerInput block.
                    val surfaceModifier = PointerInputs.pointerInput(
                        SemanticsModifiers.semantics(
                            SurfaceUtils.surfaceModifier(
                                modifier,
                                measurePolicy,
                                SurfaceUtils.surfaceColor(color, overlay, shadowElevation, composerImpl),
                                alignment,
                                tonalElevation,
                            ),
                            false,
                            TraversalSemantics.traversalGroup,
                        ),
                        Unit,
                        EmptyPointerInput(2, null),
                    )

                    composerImpl.startReplaceableGroup(733328855)
                    // true is passed here, while both boxes in BadgeComponents pass false.
                    val boxPolicy = BoxPolicies.rememberBoxPolicy(boxAlignment, true, composerImpl)
                    composerImpl.startReplaceableGroup(-1323940314)
                    val keyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentLocalMap()
                    val factory = NodeOps.constructor
                    val materializer = androidx.compose.ui.layout.a_2.i(surfaceModifier)
                    // invalidApplier is followed by a throw, so the else branch runs only with a
                    // NodeApplier.
                    if (composerImpl.applier !is NodeApplier) {
                        FlowUtils.invalidApplier()
                        throw NullPointerException()
                    } else {
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory)
                        } else {
                            composerImpl.useNode()
                        }
                        FlowUtils.set(composerImpl, boxPolicy, NodeOps.setMeasurePolicy)
                        FlowUtils.set(composerImpl, localMap, NodeOps.setLocals)
                        val setCompositeKeyHash = NodeOps.setCompositeKeyHash
                        if (composerImpl.inserting || (composerImpl.rememberedValue() != keyHash)) {
                            AlertDialogFactory.updateKeyHash(keyHash, composerImpl, keyHash, setCompositeKeyHash)
                        }
                        AlertDialogFactory.applyMaterializer(composerImpl, materializer, composerImpl, 0, 2058660585)
                        // content gets changed 0, so this caller gives it no same/different hints.
                        content.invoke(composerImpl, 0x00000000)
                        // These end calls close, in reverse order, the node and the two
                        // replaceable groups opened above, and they must stay matched to them.
                        composerImpl.end(false)
                        composerImpl.end(true)
                        composerImpl.end(false)
                        composerImpl.end(false)
                    }
                }
            }

            else -> {
                // Only bits 0 and 1 are tested in this branch. changed 2 or 10 can skip, and 3
                // re-runs. In variant 0, 10 would not skip.
                if ((changed and 3) == 2 && (composer as ComposeScopeImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The color comes from surfaceColorAtElevation, so this branch does not read
                    // the overlay local.
                    val surfaceColor = SurfaceModifiers.surfaceColorAtElevation(color, shadowElevation, composer)
                    val composerImpl = composer as ComposeScopeImpl
                    // density converts tonalElevation with toPx before it reaches surfaceModifier,
                    // whereas variant 0 passes it unconverted.
                    val density = composerImpl.consume(PlatformLocals.localDensity) as DensityScope

                    val surfaceModifier = PointerInputs.pointerInput(
                        SemanticsModifiers.semantics(
                            SurfaceModifiers.surfaceModifier(
                                modifier,
                                measurePolicy,
                                surfaceColor,
                                alignment,
                                density.toPx(tonalElevation),
                            ),
                            false,
                            SurfaceSemantics.traversalGroup,
                        ),
                        Unit,
                        SurfacePointerLambda(2, null),
                    )

                    composerImpl.startReplaceableGroup(733328855)
                    val boxPolicy = BoxPolicies.rememberBoxPolicy(boxAlignment, true, composerImpl)
                    composerImpl.startReplaceableGroup(-1323940314)
                    val keyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentLocalMap()
                    val factory = NodeOps.constructor
                    val materializer = androidx.compose.ui.layout.a_2.i(surfaceModifier)
                    if (composerImpl.applier !is NodeApplier) {
                        FlowUtils.invalidApplier()
                        throw NullPointerException()
                    } else {
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory)
                        } else {
                            composerImpl.useNode()
                        }
                        FlowUtils.set(composerImpl, boxPolicy, NodeOps.setMeasurePolicy)
                        FlowUtils.set(composerImpl, localMap, NodeOps.setLocals)
                        val setCompositeKeyHash = NodeOps.setCompositeKeyHash
                        if (composerImpl.inserting || (composerImpl.rememberedValue() != keyHash)) {
                            AlertDialogFactory.updateKeyHash(keyHash, composerImpl, keyHash, setCompositeKeyHash)
                        }
                        AlertDialogFactory.applyMaterializer(composerImpl, materializer, composerImpl, 0, 2058660585)
                        content.invoke(composerImpl, 0x00000000)
                        composerImpl.end(false)
                        composerImpl.end(true)
                        composerImpl.end(false)
                        composerImpl.end(false)
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Any variant other than 0 runs the else branch.
         */
        const val SURFACE_CONTENT = 0
    }
}
