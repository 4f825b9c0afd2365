/*
 * Builds two badge composables by driving the composer directly. BadgedAnchor emits an outer
 * layout node that uses BadgeMeasurePolicy and holds two box children. The icon goes in the box
 * built with the "anchor" string and the badge in the box built with the "badge" string.
 * BadgedSurface emits one row node. Its corner radius and size come from whether content is
 * present, and it wraps content in a content-color provider. Each composable builds a dirty
 * bitmask from changed and defaults to decide whether to skip, then hands endRestartGroup's scope
 * a block that captures its arguments.
 */
package app.compose

import arrange.Arrangements
import arrange.BoxPolicies
import arrange.RowPolicies
import arrange.RowScopeObject
import com.cyvazo.mf_2
import graphics.ColorValue
import kotlin.jvm.functions.Function3
import layoutops.MaterializeOps
import node.NodeOps
import platform.Units
import runtime.ComposeScope
import runtime.ComposeScopeImpl
import runtime.NodeApplier
import runtime.UpdaterHandle
import shapes.CornerShapes
import shared.FlowUtils
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier2
import ui.util.AlertDialogFactory
import unnamed.RestartLambda

/**
 * Badge composables: [BadgedAnchor] lays out an anchor with a badge,
 * [BadgedSurface] draws the badge itself.
 */
object BadgeComponents {

    /** Padding sizes used for badge sizing. */
    @JvmField
    val PaddingSmall = 4f

    /**
     * BadgedSurface picks this value when content is non-null, giving a corner radius of 8 and a
     * size argument of 16. PaddingSmall gives 4 and 8 for the content-less form.
     */
    @JvmField
    val PaddingLarge = 8f

    /** Badge text size. */
    @JvmField
    val TextSize = Units.sp(10)

    /** Padding applied around the badge content. */
    @JvmField
    val InnerPadding = PaddingSmall

    @JvmField
    val OffsetX = -6f

    /**
     * This is tied to InnerPadding, so it resolves to -4 and follows any change to PaddingSmall.
     */
    @JvmField
    val OffsetY = -InnerPadding

    /**
     * Lays out [icon] in a box tagged "anchor" and [badge] in a box tagged "badge".
     */
    @JvmStatic
    fun BadgedAnchor(
        badge: Function3<Any?, Any?, Any?, Any?>,
        modifier: Modifier2?,
        icon: Function3<Any?, Any?, Any?, Any?>,
        composer: ComposeScope,
        changed: Int,
        defaults: Int,
    ) {
        // The cast assumes the composer is always a ComposeScopeImpl. Any other implementation
        // throws ClassCastException here.
        val composerImpl = composer as ComposeScopeImpl
        composerImpl.startRestartGroup(859805272)
        var dirty: Int
        // dirty holds one 3-bit slot per parameter: badge at 0xe, modifier at 0x70 and icon at
        // 0x380. A slot the caller already filled in changed is kept as it is. Otherwise the
        // composer is asked, and the slot gets 4, 32 or 256 when the argument differs, or 2, 16 or
        // 128 when it is the same. A defaulted parameter gets 6, 0x30 or 0x180, which still passes
        // the skip test.
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.changedInstance(badge)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
        }
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(icon)) 256 else 128)
        }
        // 0x2db keeps bit 0 plus the low and top bit of each slot. The test matches only when no
        // slot reports a difference and bit 0 is clear. For example, all same gives 2|16|128 =
        // 146, so it skips. If badge changed, 4|16|128 = 148, and 148 and 0x2db = 144, so the body
        // runs.
        if ((dirty and 0x2db) == 146 && composerImpl.isSkipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            val empty = EmptyModifier
            if (modifierDefault != 0) {
                // The restart block captures currentModifier along with defaults. A modifier
                // passed with the default bit set is therefore resolved again to EmptyModifier on
                // every run.
                currentModifier = empty
            }
            val measurePolicy = BadgeMeasurePolicy
            composerImpl.startReplaceableGroup(-1323940314)
            val keyHash = composerImpl.compoundKeyHash
            val localMap = composerImpl.currentLocalMap()
            val factory = NodeOps.constructor
            val materializer = androidx.compose.ui.layout.a_2.i(currentModifier)
            val outerFlags = ((dirty and 0x70) or 0x180) shl 9 and 0x1c00 or 6
            // The applier type is checked once and reused for all three nodes. invalidApplier is
            // followed by a throw, so no node is created without a NodeApplier.
            val applierValid = composerImpl.applier is NodeApplier
            if (!applierValid) {
                FlowUtils.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startReusableNode()
            // While inserting, a new node is built from NodeOps.constructor. On recomposition the
            // node already in the slot is reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = NodeOps.setMeasurePolicy
            // The measure policy and the composition locals are written through the NodeOps
            // setters only after the node has been created or selected above.
            FlowUtils.set(composerImpl, measurePolicy, setMeasurePolicy)
            val setLocals = NodeOps.setLocals
            FlowUtils.set(composerImpl, localMap, setLocals)
            val setCompositeKeyHash = NodeOps.setCompositeKeyHash
            // The key hash is pushed only on insert or when the remembered value differs from
            // compoundKeyHash. An unchanged key does no work on recomposition.
            if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                AlertDialogFactory.updateKeyHash(keyHash, composerImpl, keyHash, setCompositeKeyHash)
            }
            MaterializeOps.applyMaterializer(outerFlags shr 3 and 0x70, materializer, UpdaterHandle(composerImpl), composerImpl, 2058660585)

            // Anchor box
            val anchorModifier = androidx.compose.ui.layout.a_2.h(empty, "anchor")
            val center = Alignments.center
            // anchorFlags moves icon's slot (dirty bits 7–9) up to bits 10–12. The value passed to
            // icon shifts it back down to bits 4–6 and ORs in 6. For example, a changed icon goes
            // 256 → 2048 → 32, so icon gets 38. An unchanged icon goes 128 → 1024 → 16, giving 22.
            val anchorFlags = dirty shl 3 and 0x1c00 or 0x36
            composerImpl.startReplaceableGroup(733328855)
            // The icon box is centered, while the badge box below uses topStart. Both pass false
            // to rememberBoxPolicy.
            val anchorPolicy = BoxPolicies.rememberBoxPolicy(center, false, composerImpl)
            composerImpl.startReplaceableGroup(-1323940314)
            val anchorKeyHash = composerImpl.compoundKeyHash
            val anchorLocalMap = composerImpl.currentLocalMap()
            val anchorMaterializer = androidx.compose.ui.layout.a_2.i(anchorModifier)
            val anchorContentFlags = (anchorFlags shl 3 and 0x70) shl 9 and 0x1c00 or 6
            // The anchor box repeats the outer node's sequence: applier check, create or reuse,
            // setters, key hash, then materializer.
            if (!applierValid) {
                FlowUtils.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            FlowUtils.set(composerImpl, anchorPolicy, setMeasurePolicy)
            FlowUtils.set(composerImpl, anchorLocalMap, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != anchorKeyHash) {
                AlertDialogFactory.updateKeyHash(anchorKeyHash, composerImpl, anchorKeyHash, setCompositeKeyHash)
            }
            MaterializeOps.applyMaterializer(anchorContentFlags shr 3 and 0x70, anchorMaterializer, UpdaterHandle(composerImpl), composerImpl, 2058660585)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // icon receives the shared box scope object as its receiver. It runs inside this box's
            // open groups, so what it emits nests under the anchor box.
            icon.invoke(boxScope, composerImpl, anchorFlags shr 6 and 0x70 or 6)
            // These four end calls close, in reverse order, what the anchor box opened. Their
            // count and their true/false pattern must keep matching the start calls above.
            composerImpl.end(false)
            composerImpl.end(true)
            composerImpl.end(false)
            composerImpl.end(false)

            // Badge box
            val badgeModifier = androidx.compose.ui.layout.a_2.h(empty, "badge")
            // badgeFlags moves badge's slot (dirty bits 1–3) to bits 10–12, and the call below
            // brings it down to bits 4–6. For example, a changed badge goes 4 → 2048 → 32, so it
            // gets 38. An unchanged badge goes 2 → 1024 → 16, giving 22.
            val badgeFlags = dirty shl 9 and 0x1c00 or 6
            composerImpl.startReplaceableGroup(733328855)
            val badgePolicy = BoxPolicies.rememberBoxPolicy(Alignments.topStart, false, composerImpl)
            composerImpl.startReplaceableGroup(-1323940314)
            val badgeKeyHash = composerImpl.compoundKeyHash
            val badgeLocalMap = composerImpl.currentLocalMap()
            val badgeMaterializer = androidx.compose.ui.layout.a_2.i(badgeModifier)
            val badgeContentFlags = (badgeFlags shl 3 and 0x70) shl 9 and 0x1c00 or 6
            if (!applierValid) {
                FlowUtils.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            FlowUtils.set(composerImpl, badgePolicy, setMeasurePolicy)
            FlowUtils.set(composerImpl, badgeLocalMap, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != badgeKeyHash) {
                AlertDialogFactory.updateKeyHash(badgeKeyHash, composerImpl, badgeKeyHash, setCompositeKeyHash)
            }
            MaterializeOps.applyMaterializer(badgeContentFlags shr 3 and 0x70, badgeMaterializer, UpdaterHandle(composerImpl), composerImpl, 2058660585)
            // badge runs with the same box scope object, so what it emits nests under the badge
            // box.
            badge.invoke(boxScope, composerImpl, badgeFlags shr 6 and 0x70 or 6)
            // The calls from here to the end of the branch close the badge box and then the outer
            // node's groups. They mirror the order in which the whole body opened them.
            composerImpl.end(false)
            mf_2.B(composerImpl, true, false, false, false)
            composerImpl.end(true)
            composerImpl.end(false)
        }
        // When a scope is returned, its block captures badge, icon, the current modifier and the
        // caller's original changed and defaults. A rerun therefore rebuilds dirty from those
        // values instead of reusing this one.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = RestartLambda(badge, currentModifier, icon, changed, defaults, 3)
        }
    }

    /**
     * A badge with a rounded background; [content] is shown in a row with the content color provided.
     */
    @JvmStatic
    fun BadgedSurface(
        modifier: Modifier2?,
        containerColor: Long,
        contentColor: Long,
        content: Function3<Any?, Any?, Any?, Any?>?,
        composer: ComposeScope,
        changed: Int,
        defaults: Int,
    ) {
        val composerImpl = composer as ComposeScopeImpl
        composerImpl.startRestartGroup(1133484502)
        // This uses the same skip scheme as BadgedAnchor with four slots: modifier 0xe, container
        // color 0x70, content color 0x380 and content 0x1c00.
        val modifierDefault = defaults and 1
        var dirty: Int
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        var currentContainerColor = containerColor
        var currentContentColor = contentColor
        if ((changed and 0x70) == 0) {
            // A color whose default bit is set counts as same (16 or 128) without asking the
            // composer, because its value is only computed in the defaults block.
            val flag = if ((defaults and 2) == 0 && composerImpl.changedLong(containerColor)) 32 else 16
            dirty = dirty or flag
        }
        if ((changed and 0x380) == 0) {
            val flag = if ((defaults and 4) == 0 && composerImpl.changedLong(contentColor)) 256 else 128
            dirty = dirty or flag
        }
        val contentDefault = defaults and 8
        var currentContent = content
        if (contentDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(content)) 2048 else 1024)
        }
        // 0x16db checks bit 0 plus the low and top bit of all four slots. All same gives
        // 2|16|128|1024 = 1170, so it skips. A changed content puts 2048 in place of 1024, which
        // leaves 146 after masking, so the body runs.
        if ((dirty and 0x16db) == 1170 && composerImpl.isSkipping()) {
            composerImpl.skipToGroupEnd()
        } else {
            composerImpl.startDefaults()
            // When bit 0 of changed is set and defaultsInvalid is false, default resolution is
            // skipped and the passed values are used as they are. This keeps the already resolved
            // values that the restart block below hands back.
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid()) {
                composerImpl.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = EmptyModifier
                }
                if ((defaults and 2) != 0) {
                    // The container color must be resolved first, because the default content
                    // color is derived from the resolved container color.
                    currentContainerColor = (composerImpl.consume(ColorSchemes.localColorScheme) as ColorPalette).error()
                }
                if ((defaults and 4) != 0) {
                    currentContentColor = ColorSchemes.contentColorFor(currentContainerColor, composerImpl)
                }
                if (contentDefault != 0) {
                    currentContent = null
                }
            }
            composerImpl.endDefaults()
            // With content, the radius is 8 and squareSize is 16. Without content, they are 4 and
            // 8.
            val sizePadding = if (currentContent != null) PaddingLarge else PaddingSmall // pill sizing for content vs dot
            val shape = CornerShapes.rounded(sizePadding)
            val squareSize = sizePadding * 2
            // currentModifier is the innermost argument. squareSize is passed for both dimensions,
            // and the container color, the shape and InnerPadding (4) are layered on in this
            // nesting order.
            val rowModifier = androidx.compose.foundation.layout.a_2.n(
                androidx.compose.ui.draw.a_2.b(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.foundation.layout.d_2.a(currentModifier, squareSize, squareSize),
                        currentContainerColor,
                        shape,
                    ),
                    shape,
                ),
                InnerPadding,
                0.0f,
                2,
            )
            val verticalAlignment = Alignments.centerVertically
            val arrangement = Arrangements.start
            composerImpl.startReplaceableGroup(693286680)
            val rowPolicy = RowPolicies.rowPolicy(arrangement, verticalAlignment, composerImpl)
            composerImpl.startReplaceableGroup(-1323940314)
            val keyHash = composerImpl.compoundKeyHash
            val localMap = composerImpl.currentLocalMap()
            val factory = NodeOps.constructor
            val materializer = androidx.compose.ui.layout.a_2.i(rowModifier)
            if (composerImpl.applier !is NodeApplier) {
                FlowUtils.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            FlowUtils.set(composerImpl, rowPolicy, NodeOps.setMeasurePolicy)
            FlowUtils.set(composerImpl, localMap, NodeOps.setLocals)
            val setCompositeKeyHash = NodeOps.setCompositeKeyHash
            if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                AlertDialogFactory.updateKeyHash(keyHash, composerImpl, keyHash, setCompositeKeyHash)
            }
            MaterializeOps.applyMaterializer(0, materializer, UpdaterHandle(composerImpl), composerImpl, 2058660585)
            val rowScope = RowScopeObject
            composerImpl.startReplaceableGroup(521574265)
            // With null content the row node keeps only its modifier chain. Non-null content is
            // wrapped so that localContentColor reads currentContentColor inside it.
            if (currentContent != null) {
                FlowUtils.provideLocal(
                    ContentColors.localContentColor.provides(ColorValue(currentContentColor)),
                    FlowUtils.composableLambda(composerImpl, 1784526485, RowContentLambda(currentContent, rowScope, 1)),
                    composerImpl,
                    48,
                )
            }
            mf_2.B(composerImpl, false, false, true, false)
            composerImpl.end(false)
        }
        // The block captures the resolved colors and content, which pairs with the defaults check
        // above so a rerun need not read the color scheme again.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = BadgeRestartLambda(currentModifier, currentContainerColor, currentContentColor, currentContent, changed, defaults)
        }
    }
}
