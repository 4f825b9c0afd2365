/*
 * Bundles unrelated Compose callbacks in one class, with kind choosing the body inside invoke:
 * kinds 0, 1 and 4 measure content, kinds 2, 3, 5 and 6 build a modifier, kind 7 applies a
 * modifier to a node, kind 8 handles a chat recurrence or rejection request, and higher kinds
 * return a click lambda. Kinds 5 and 4 share state: the modifier built during composition
 * remembers a TextMinSizeCache and hands it to a new kind 4 instance, whose measure reads its
 * minimum size. Each composeModifier branch closes its replaceable groups in reverse order of
 * opening, so remembered slots line up across recompositions.
 */
package app.lambdas

import app.category.CategoryCallbacks
import app.listing.ui.ListingActions
import app.ui.actions.ActionLauncher
import app.model.DisputeType
import app.model.RecurrenceType
import clicks.ClickScope
import collections.EmptyMap
import components.ModifierLambda
import detail.DetailScreenCallbacks
import documents.Document
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.availability.Schedule
import font.FontResolver
import font.FontResolverImpl
import font.FontWeight
import handlers.HandleLambda
import layout.MeasureResult
import layout.MeasureScope
import layout.Measurable
import modifier.EmptyModifier
import modifier.Modifier
import node.NodeSetters
import platform.InspectorInfos
import platform.LayoutHelpers
import platform.LocalValues
import runtime.Composer
import runtime.ComposerDefaults
import runtime.ComposerImpl
import runtime.ComposerUpdater
import runtime.EqualityPolicies
import runtime.MutableState
import runtime.State
import selection.HandleState
import selection.SelectionDefaults
import selection.SizeCallback
import text.TextStyle
import textfield.CallbackModifier
import textfield.ControllerModifier
import textfield.TextFieldController
import uikit.ComposeHelpers
import uikit.TextMinSizeCache
import uikit.TextSizes
import unit.Constraints
import unit.Density
import unit.IntSize
import unit.LayoutDirection
import updates.Updaters
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Several Compose lambdas merged into one class; [kind] selects the body that runs.
 */
class ComposeLambda(val captured: Any?, val kind: Int) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Reached only from invoke for kinds 2, 3, 5 and 6; kind 6 and any value other than 2, 3 or 5
     * fall into the final branch.
     */
    fun composeModifier(modifier: Modifier, composer: Composer): Modifier {
        // Sentinel that rememberedValue returns for an unused slot; it is compared by identity to
        // decide when a value must be created.
        val empty = ComposerDefaults.empty
        val kind = kind
        val captured = captured
        return when (kind) {
            2 -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(-1608161351)
                val callback = captured as Function1<*, *>
                composerImpl.startReplaceableGroup(1157296644)
                // True when the callback differs from the one seen at the previous composition;
                // then a new CallbackModifier replaces the remembered one, otherwise the stored
                // instance is reused.
                val changedOuter = composerImpl.changed(callback)
                var rememberedModifier = composerImpl.rememberedValue()
                if (changedOuter || rememberedModifier === empty) {
                    rememberedModifier = CallbackModifier(callback)
                    composerImpl.updateRememberedValue(rememberedModifier)
                }
                // The inner remember group is closed before the outer group that was opened first.
                composerImpl.end(false)
                val callbackModifier = rememberedModifier as CallbackModifier
                composerImpl.end(false)
                callbackModifier
            }
            3 -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(-1415685722)
                val action = captured as TextFieldController
                composerImpl.startReplaceableGroup(1157296644)
                // Same remember pattern as kind 2, keyed on the text field controller, so the
                // ControllerModifier is rebuilt only when a different controller arrives.
                val changedOuter = composerImpl.changed(action)
                var chainedActionCallback = composerImpl.rememberedValue()
                if (changedOuter || chainedActionCallback === empty) {
                    chainedActionCallback = ControllerModifier(action)
                    composerImpl.updateRememberedValue(chainedActionCallback)
                }
                composerImpl.end(false)
                val controllerModifier = chainedActionCallback as ControllerModifier
                composerImpl.end(false)
                controllerModifier
            }
            5 -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(1582736677)
                // Density, font resolver and layout direction come from composition locals, so a
                // change in any of them reaches this branch on recomposition.
                val density = composerImpl.consume(LocalValues.density) as Density
                val fontResolver = composerImpl.consume(LocalValues.fontResolver) as FontResolver
                val layoutDirection = composerImpl.consume(LocalValues.layoutDirection) as LayoutDirection
                val style = captured as TextStyle
                composerImpl.startReplaceableGroup(511388516)
                // The non-short-circuit or makes both changed calls run every time, keeping the
                // sequence of recorded values identical on each pass; the resolved style is
                // recomputed when either the style or the layout direction differs.
                val styleChanged = composerImpl.changed(style) or composerImpl.changed(layoutDirection)
                var resolvedValue = composerImpl.rememberedValue()
                if (styleChanged || resolvedValue === empty) {
                    resolvedValue = LayoutHelpers.resolveDefaults(style, layoutDirection)
                    composerImpl.updateRememberedValue(resolvedValue)
                }
                composerImpl.end(false)
                val resolvedStyle = resolvedValue as TextStyle
                composerImpl.startReplaceableGroup(511388516)
                val fontChanged = composerImpl.changed(fontResolver) or composerImpl.changed(resolvedStyle)
                var typefaceValue = composerImpl.rememberedValue()
                if (fontChanged || typefaceValue === empty) {
                    val spanStyle = resolvedStyle.spanStyle
                    // Missing span attributes default to normal weight, style 0 and synthesis 1
                    // before the font is resolved.
                    val fontWeight = spanStyle.fontWeight ?: FontWeight.normal
                    val fontStyle = spanStyle.fontStyle?.value ?: 0
                    val fontSynthesis = spanStyle.fontSynthesis?.value ?: 1
                    typefaceValue = (fontResolver as FontResolverImpl).resolve(spanStyle.fontFamily, fontWeight, fontStyle, fontSynthesis)
                    composerImpl.updateRememberedValue(typefaceValue)
                }
                composerImpl.end(false)
                // The resolver result is held as a State, whose current typeface is read both when
                // the cache is created and on every later pass.
                val typefaceState = typefaceValue as State
                composerImpl.startReplaceableGroup(-492369756)
                var cacheValue = composerImpl.rememberedValue()
                // This remember has no keys, so the cache is created once for the lifetime of the
                // slot and afterwards only mutated in place.
                if (cacheValue === empty) {
                    val typeface = typefaceState.getValue()
                    val newCache = TextMinSizeCache()
                    cacheValue = newCache
                    newCache.layoutDirection = layoutDirection
                    newCache.density = density
                    newCache.fontResolver = fontResolver
                    // The first fill stores the unresolved style while the check below compares
                    // against the resolved one, so when resolveDefaults returned a different style
                    // the minimum size is recomputed on the same pass.
                    newCache.style = style
                    newCache.typeface = typeface
                    newCache.minSize = TextSizes.computeMinSize(style, density, fontResolver)
                    composerImpl.updateRememberedValue(cacheValue)
                }
                composerImpl.end(false)
                val cache = cacheValue as TextMinSizeCache
                val typeface = typefaceState.getValue()
                // Recompute the minimum size only when one of its inputs changed
                if (layoutDirection !== cache.layoutDirection || density != cache.density || fontResolver != cache.fontResolver
                    || resolvedStyle != cache.style || typeface != cache.typeface
                ) {
                    // layoutDirection is compared by identity and the other inputs with equals;
                    // when any differs, all five inputs are stored together so the next comparison
                    // sees a consistent set.
                    cache.layoutDirection = layoutDirection
                    cache.density = density
                    cache.fontResolver = fontResolver
                    cache.style = resolvedStyle
                    cache.typeface = typeface
                    cache.minSize = TextSizes.computeMinSize(resolvedStyle, density, fontResolver)
                }
                // A fresh kind 4 instance wraps the same cache on each pass; because it reads
                // cache.minSize at measure time, it sees the values updated above.
                val sizedModifier = androidx.compose.ui.layout.a_2.g(EmptyModifier.instance, ComposeLambda(cache, 4))
                composerImpl.end(false)
                sizedModifier
            }
            else -> {
                // Selection handle branch, used for kind 6; captured must be a HandleState.
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(1980580247)
                val density = composerImpl.consume(LocalValues.density) as Density
                composerImpl.startReplaceableGroup(-492369756)
                var sizeValue = composerImpl.rememberedValue()
                if (sizeValue === empty) {
                    // Measured size starts at IntSize(0L) and uses structural equality, so writing
                    // an equal size does not notify readers.
                    sizeValue = ComposeHelpers.mutableStateOf(IntSize(0L), EqualityPolicies.structural)
                    composerImpl.updateRememberedValue(sizeValue)
                }
                composerImpl.end(false)
                val sizeState = sizeValue as MutableState
                val handle = captured as HandleState
                // HandleLambda receives the handle and the size state, so it can read the size
                // that the size callback writes.
                val handleLambda = HandleLambda(5, handle, sizeState)
                composerImpl.startReplaceableGroup(-753410549)
                // The size callback is rebuilt when the size state object or the density changes;
                // both changed calls always run because of the non-short-circuit or.
                val changedOuter = composerImpl.changed(sizeState) or composerImpl.changed(density)
                var onSizeCallback = composerImpl.rememberedValue()
                if (changedOuter || onSizeCallback === empty) {
                    onSizeCallback = SizeCallback(density, sizeState, 1)
                    composerImpl.updateRememberedValue(onSizeCallback)
                }
                val onSize = onSizeCallback as Function1<*, *>
                composerImpl.end(false)
                val propertyKey = SelectionDefaults.key
                val modifierLambda = ModifierLambda(2, handleLambda, onSize)
                // The incoming modifier is extended through ComposeHelpers.composed without
                // inspector information, with ModifierLambda(2, ...) carrying both the handle
                // lambda and the size callback.
                val composedModifier = ComposeHelpers.composed(modifier, InspectorInfos.noInspectorInfo, modifierLambda)
                composerImpl.end(false)
                composedModifier
            }
        }
    }

    /**
     * Serves kinds 0, 1 and 4; kind 4 and any other value reach the final branch, which expects
     * captured to be a TextMinSizeCache.
     */
    fun measure(scope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
        // No branch reports alignment lines.
        val emptyMap = EmptyMap.instance
        val kind = kind
        val captured = captured
        return when (kind) {
            0 -> {
                // Constraints pass through unchanged and the layout takes the placeable's own
                // size; BudgetAcceptedViewHolder places it using the captured DayStatus.
                val placeable = measurable.measure(constraints)
                val span = captured as DayStatus
                scope.layout(placeable.width, placeable.height, emptyMap, BudgetAcceptedViewHolder(1, placeable, span))
            }
            1 -> {
                val placeable = measurable.measure(constraints)
                com.cyvazo.AppHelpers.ignore(captured)
                if (scope.isLookingAhead()) {
                    val width = placeable.width
                    throw NullPointerException()
                }
                // Outside lookahead the reported size equals the measured size and
                // ActivityResultHandler(0, placeable) places the content.
                scope.layout(placeable.width, placeable.height, emptyMap, ActivityResultHandler(0, placeable))
            }
            else -> {
                androidx.compose.foundation.layout.d_2.b(EmptyModifier.instance, 0.0f, 3)
                // minSize was computed during composition by kind 5; for a minimum of 120 by 40 it
                // holds 120 shl 32 or 40, so shr 32 yields 120 and the low mask yields 40, each
                // combined with the matching minimum and maximum of the incoming constraints.
                val minSize = (captured as TextMinSizeCache).minSize
                // Minimum width and height are packed into the high and low 32 bits
                val placeable = measurable.measure(
                    Constraints.copy(
                        constraints,
                        kotlin.ranges.a_2.O0((minSize shr 32).toInt(), Constraints.minWidth(constraints), Constraints.maxWidth(constraints)),
                        0,
                        kotlin.ranges.a_2.O0((minSize and 0xffffffffL).toInt(), Constraints.minHeight(constraints), Constraints.maxHeight(constraints)),
                        0,
                        10
                    )
                )
                // The layout reports the size the content actually measured to under the adjusted
                // constraints.
                scope.layout(placeable.width, placeable.height, emptyMap, ActivityResultHandler(9, placeable))
            }
        }
    }

    /**
     * Dispatch on kind; each branch casts its three arguments to the types its body needs, so a
     * mismatched call fails with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val kind = kind
        val captured = captured
        return when (kind) {
            // Constraints arrives boxed and is unwrapped to its packed Long value before
            // measuring.
            0 -> measure(p1 as MeasureScope, p2 as Measurable, (p3 as Constraints).value)
            1 -> measure(p1 as MeasureScope, p2 as Measurable, (p3 as Constraints).value)
            // The changed mask is converted but never used by the modifier branches.
            2 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composeModifier(modifier, composer)
            }
            3 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composeModifier(modifier, composer)
            }
            4 -> measure(p1 as MeasureScope, p2 as Measurable, (p3 as Constraints).value)
            5 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composeModifier(modifier, composer)
            }
            // Kind 6 has no case of its own in composeModifier and lands in its final, selection
            // handle branch.
            6 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composeModifier(modifier, composer)
            }
            7 -> {
                // Node updates go to the updater's composer, while the key hash and the
                // materialized modifier come from the composer passed as the second argument.
                val composer = (p1 as ComposerUpdater).composer
                val outerComposer = p2 as Composer
                (p3 as Number).toInt()
                val keyHash = (outerComposer as ComposerImpl).compoundKeyHash
                val materialized = ComposeHelpers.materialize(outerComposer, captured as Modifier)
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(509942095)
                ComposeHelpers.set(composerImpl, materialized, NodeSetters.setModifier)
                val updateMode = NodeSetters.setCompositeKeyHash
                // The key hash is written when the node is being inserted or when the stored value
                // differs from the current hash; otherwise the update is skipped.
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    Updaters.applyKeyHash(keyHash, composerImpl, keyHash, updateMode)
                }
                composerImpl.end(false)
                Unit
            }
            8 -> {
                val draftMessageId = p1 as String?; val contextMessage = p2 as String?; val type = p3 as RecurrenceType
                val activity = captured as ChatActivity
                // A non-null draft message id leads to the recurrence flow through
                // recurrenceLauncher; a null id opens a rejection dispute through
                // rejectionLauncher with the context message and the current chat.
                if (draftMessageId != null) {
                    val messageInput = ActionLauncher(activity, activity.recurrenceLauncher, false, null, false, null, 60)
                    // Both the punctual date and the scheduling intervals become null when the
                    // chat header or its schedule is absent.
                    val webelDate: WebelDate? = activity.chatViewModel.header?.let { header ->
                        header.getSchedule()?.getPunctual()?.toWebelDate()
                    }
                    val schedulingIntervals: ArrayList<Schedule>? = activity.chatViewModel.header?.let { header ->
                        header.getSchedule()?.getServiceInfoAsScheduleList()
                    }
                    messageInput.launchRecurrence(draftMessageId, type, webelDate, null, schedulingIntervals)
                } else {
                    ActionLauncher.launchDispute(
                        ActionLauncher(activity, activity.rejectionLauncher, false, null, false, null, 60),
                        DisputeType.REJECTION, contextMessage, null, null, activity.chatViewModel.currentChat(), 12
                    )
                }
                Unit
            }
            else -> {
                // Kind 9 and every higher kind return a new lambda instead of Unit: kind 9 builds
                // ListingActions from the third argument, the captured Document and the click
                // scope, and every other kind builds CategoryCallbacks from the captured callbacks
                // and the second argument.
                val applyClickableNode = p1 as ClickScope
                val lambda: Lambda<*> = when (kind) {
                    9 -> ListingActions(p3, captured as Document, applyClickableNode, 5)
                    else -> CategoryCallbacks(13, captured as DetailScreenCallbacks, p2)
                }
                lambda
            }
        }
    }
}
