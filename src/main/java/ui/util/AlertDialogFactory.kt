/*
 * Gathers stateless helpers, and the object holds no fields of its own. They convert units among
 * sp, dp and px from a ScreenDensity, and convert packed sizes with the unspecified value passed
 * through. Others merge two foreground styles, set status bar color and icons, and parse cues.
 * Thin wrappers run a fixed order of group, remember and content calls on a ComposeScopeImpl. The
 * StringBuilder helpers append to the caller's builder and return its full text, and the final
 * block only forwards to these helpers under other names with arguments unchanged.
 */
package ui.util

import android.content.Context
import android.view.Window
import callbacks.CallbackAdapter
import collect.CallbackHolder
import collect.FrozenList
import collect.FrozenLists
import com.google.firebase.messaging.AlertDialogBuilder
import content.ContentLambda
import flows.FlowUtils
import fontscale.ScaleConverters
import geometry.Sizes
import graphics.ComposeStateHolder
import insets.ViewHolder
import java.util.Collections
import kotlin.jvm.internal.Intrinsics
import logging.Logger
import metrics.MetricBuilder
import node.NodeSetter
import packing.UnitPacking
import registry.TypeProvider
import runtime.ComposeScopeImpl
import runtime.ComposerUpdater
import style.BrushForegroundStyle
import style.ForegroundStyle
import style.StyleFallback
import app.data.TextStyler
import subtitle.CueList
import subtitle.CueParser
import subtitle.ParseOptions
import systemui.SystemBarsController
import systemui.SystemBarsDefaults
import systemui.WindowSystemBarsController
import tracing.MetricLogger
import unit.DpSizes
import unit.FontScalingFlags
import unit.ScreenDensity
import unit.TextUnitTypes
import unit.TextUnits
import collections.CollectionUtils

object AlertDialogFactory {

    /**
     * Passes the five ints, first to fifth, to the same call one at a time and returns nothing.
     */
    fun createKeys(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        androidx.compose.ui.input.key.a_2.a(first)
        androidx.compose.ui.input.key.a_2.a(second)
        androidx.compose.ui.input.key.a_2.a(third)
        androidx.compose.ui.input.key.a_2.a(fourth)
        androidx.compose.ui.input.key.a_2.a(fifth)
    }

    /**
     * Content runs first with changed, then two end calls follow in order, first with firstIsNode
     * and then with secondIsNode.
     */
    fun invokeAndEnd(
        changed: Int,
        content: (ComposeScopeImpl, Int) -> Unit,
        composer: ComposeScopeImpl,
        firstIsNode: Boolean,
        secondIsNode: Boolean
    ) {
        content.invoke(composer, changed)
        composer.end(firstIsNode)
        composer.end(secondIsNode)
    }

    /**
     * The remembered value is stored before appliedValue is applied through setter, in that order.
     */
    fun updateAndApply(storedValue: Int, composer: ComposeScopeImpl, appliedValue: Int, setter: NodeSetter) {
        composer.updateRememberedValue(storedValue)
        composer.apply(appliedValue, setter)
    }

    /**
     * The duration read from timer is set on builder, but the object handed to MetricLogger is
     * logged, which may be a different builder.
     */
    fun recordAndLog(timer: com.google.firebase.perf.util.q_2, builder: MetricBuilder, logged: MetricBuilder) {
        builder.setDuration(timer.a())
        MetricLogger.log(logged)
    }

    /**
     * Tag goes first to Logger.log; the message is prefix with number appended, so "Count " and 3
     * log "Count 3".
     */
    fun logWithNumber(prefix: String, number: Int, tag: String) {
        Logger.log(tag, StringBuilder(prefix).append(number).toString())
    }

    fun appendIntAndParts(builder: StringBuilder, number: Int, first: String, second: String, third: String) {
        builder.append(number)
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    /**
     * The content lambda receives a ComposerUpdater wrapping composer, and only afterwards is a
     * group started on composer with key.
     */
    fun invokeContent(
        composer: ComposeScopeImpl,
        content: ContentLambda,
        currentComposer: ComposeScopeImpl,
        changed: Int?,
        key: Int
    ) {
        content.invoke(ComposerUpdater(composer), currentComposer, changed)
        composer.startGroup(key)
    }

    // Dark icons on a background that cannot show them get the default color transform.
    fun setStatusBarColor(controller: SystemBarsController, color: Long, darkIcons: Boolean) {
        val transform = SystemBarsDefaults.defaultTransform
        val windowController = controller as WindowSystemBarsController
        val insetsController: ViewHolder? = windowController.insetsController
        // With no insets controller the icon flag is not set, and the color logic below treats
        // that as the case needing the transform.
        if (insetsController != null) {
            insetsController.impl.setLightStatusBars(darkIcons)
        }
        val window: Window? = windowController.window
        // Nothing is colored when the window is null. Otherwise the transform is used only when
        // darkIcons is true and light status bars are not in effect after the call above, else
        // color is used unchanged.
        if (window != null) {
            window.statusBarColor = androidx.compose.ui.graphics.a_2.y(
                if (darkIcons && (insetsController == null || !insetsController.impl.isLightStatusBars()))
                    (transform.invoke(ComposeStateHolder(color)) as ComposeStateHolder).value
                else color
            )
        }
    }

    /**
     * Four cases. If both are brushes, the result is a new BrushForegroundStyle with other's brush
     * and other's alpha, or current's fallback when that alpha is NaN. If only other is a brush,
     * the result is other. If neither is a brush, the result is other.takeOrElse with current as
     * fallback. If only current is a brush, current is kept.
     */
    fun mergeStyles(current: ForegroundStyle, other: ForegroundStyle): ForegroundStyle {
        var result = current
        val otherIsBrush = other is BrushForegroundStyle
        if (otherIsBrush && current is BrushForegroundStyle) {
            val brushStyle = other as BrushForegroundStyle
            val alpha = other.alpha()
            val fallback = StyleFallback(current, 0)
            val mergedAlpha = if (alpha.isNaN()) (fallback.invoke() as Number).toFloat() else alpha
            val brush = brushStyle.brush
            result = BrushForegroundStyle(brush, mergedAlpha)
        } else if (otherIsBrush && current !is BrushForegroundStyle) {
            result = other
        } else if (otherIsBrush || current !is BrushForegroundStyle) {
            // Both cases where other is a brush are handled above, so this branch runs exactly
            // when neither style is a brush.
            result = other.takeOrElse(StyleFallback(current, 1))
        }
        return result
    }

    fun parseCues(parser: CueParser, data: ByteArray, offset: Int, length: Int): CueList {
        val empty: FrozenList = FrozenLists.EMPTY
        val holder = CallbackHolder()
        // All parse output goes through the adapter into holder, whose build() becomes the list
        // inside the returned CueList.
        parser.parse(data, offset, length, ParseOptions.ALL, CallbackAdapter(holder, 19))
        return CueList(holder.build())
    }

    fun roundToPx(value: Float, density: ScreenDensity): Int {
        val px = density.toPx(value)
        // Either infinity, even a negative one, maps to Int.MAX_VALUE; every other value, NaN
        // included, goes to roundToInt.
        return if (px.isInfinite()) Int.MAX_VALUE else CollectionUtils.roundToInt(px)
    }

    // 4294967296L is the sp unit type.
    fun convertSpToDp(value: Long, density: ScreenDensity): Float {
        // A unit other than sp fails check and throws IllegalStateException with the given
        // message.
        check(TextUnitTypes.isEqual(TextUnits.type(value), 4294967296L)) { "Only Sp can convert to Px" }
        val cache = ScaleConverters.CACHE
        // The nonlinear converter is used only when fontScale reaches MIN_SCALE and scaling is not
        // disabled. Otherwise, or when no converter exists for that scale, the result is sp times
        // fontScale, e.g. 10sp at scale 1.5 gives 15.
        if (density.fontScale() >= ScaleConverters.MIN_SCALE && !FontScalingFlags.disabled.value) {
            val converter = ScaleConverters.forScale(density.fontScale())
            val amount = TextUnits.value(value)
            return if (converter == null) density.fontScale() * amount else converter.spToDp(amount)
        }
        val amount = TextUnits.value(value)
        return density.fontScale() * amount
    }

    fun sizeToDpSize(size: Long, density: ScreenDensity): Long {
        val marker = Sizes.DEFAULT
        val result: Long
        // Width and height convert separately and are repacked; the unspecified size maps straight
        // to the dp unspecified value without converting.
        if (size != Sizes.UNSPECIFIED) {
            result = UnitPacking.dpSize(density.toDp(Sizes.width(size)), density.toDp(Sizes.height(size)))
        } else {
            val dpMarker = DpSizes.DEFAULT
            result = DpSizes.UNSPECIFIED
        }
        return result
    }

    fun convertSpToPx(value: Long, density: ScreenDensity): Float {
        check(TextUnitTypes.isEqual(TextUnits.type(value), 4294967296L)) { "Only Sp can convert to Px" }
        // Goes from sp to dp through the density and then from dp to px, so the font scale and the
        // density factor both apply.
        return density.toPx(density.textUnitToDp(value))
    }

    fun dpSizeToSize(dpSize: Long, density: ScreenDensity): Long {
        val marker = DpSizes.DEFAULT
        val result: Long
        // Mirror of sizeToDpSize: each dp axis becomes px and is packed by FlowUtils, and the dp
        // unspecified value maps to Sizes.UNSPECIFIED.
        if (dpSize != DpSizes.UNSPECIFIED) {
            result = FlowUtils.packSize(density.toPx(DpSizes.width(dpSize)), density.toPx(DpSizes.height(dpSize)))
        } else {
            val sizeMarker = Sizes.DEFAULT
            result = Sizes.UNSPECIFIED
        }
        return result
    }

    fun convertDpToSp(value: Float, density: ScreenDensity): Long {
        val cache = ScaleConverters.CACHE
        // Inverse of convertSpToDp behind the same gate: it uses the converter's dpToSp when one
        // exists, else division, e.g. 15 at scale 1.5 gives 10sp. A zero fontScale yields an
        // infinite or NaN float rather than an exception.
        if (density.fontScale() >= ScaleConverters.MIN_SCALE && !FontScalingFlags.disabled.value) {
            val converter = ScaleConverters.forScale(density.fontScale())
            return UnitPacking.textUnit(
                if (converter != null) converter.dpToSp(value) else value / density.fontScale(),
                4294967296L
            )
        }
        return UnitPacking.textUnit(value / density.fontScale(), 4294967296L)
    }

    /**
     * Shifts by subtracted, scales, then adds: (5 - 1) * 2 + 3 = 11.
     */
    fun scaleAndOffset(value: Float, subtracted: Float, factor: Float, added: Float): Float {
        return (value - subtracted) * factor + added
    }

    /**
     * Int arithmetic wraps silently on overflow; a list hash of 10 with added 1 and multiplier 31
     * gives 341.
     */
    fun hashWithList(list: List<*>, added: Int, multiplier: Int): Int {
        return (list.hashCode() + added) * multiplier
    }

    /**
     * The color argument is passed to setTitle, and the builder is returned without being shown.
     */
    fun createConfiguredMessaging(appContext: Context, color: Int): AlertDialogBuilder {
        val messaging = AlertDialogBuilder(appContext)
        messaging.setTitle(color)
        return messaging
    }

    /**
     * Opens the outer group before the inner one, then reads the remembered value, and leaves both
     * groups open for the caller.
     */
    fun startGroupsAndRemember(composer: ComposeScopeImpl, outerKey: Int, innerKey: Int): Any? {
        composer.startGroup(outerKey)
        composer.startGroup(innerKey)
        return composer.rememberedValue()
    }

    fun withNumber(prefix: String, number: Long): String {
        return StringBuilder(prefix).append(number).toString()
    }

    fun concat(first: String, second: String, third: String): String {
        return first + second + third
    }

    /**
     * The finishWith helpers append to the caller's builder, so its contents stay changed, and
     * they return the whole text, including anything already there.
     */
    fun finishWithFloat(builder: StringBuilder, value: Float, end: Char): String {
        builder.append(value)
        builder.append(end)
        return builder.toString()
    }

    fun finishWithInt(builder: StringBuilder, value: Int, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun finishWithIntAndParts(builder: StringBuilder, value: Int, first: String, second: String, third: String): String {
        builder.append(value)
        builder.append(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }

    fun finishWithString(builder: StringBuilder, text: String, end: Char): String {
        builder.append(text)
        builder.append(end)
        return builder.toString()
    }

    fun finishWithStrings(builder: StringBuilder, text: String, suffix: String): String {
        builder.append(text)
        builder.append(suffix)
        return builder.toString()
    }

    fun finishWithList(builder: StringBuilder, list: List<*>, end: Char): String {
        builder.append(list)
        builder.append(end)
        return builder.toString()
    }

    fun finishWithBoolean(builder: StringBuilder, value: Boolean, end: Char): String {
        builder.append(value)
        builder.append(end)
        return builder.toString()
    }

    fun newBuilderAfterCheck(value: String, expression: String): StringBuilder {
        Intrinsics.e(value, expression)
        return StringBuilder()
    }

    fun mapWithEntry(type: Class<*>, provider: TypeProvider): HashMap<Any?, Any?> {
        val map = HashMap<Any?, Any?>()
        map[type] = provider
        return map
    }

    fun frozenCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
        // The map is copied first, so later changes to it do not show in the result, and the
        // wrapper rejects writes with UnsupportedOperationException.
        return Collections.unmodifiableMap(HashMap(map))
    }

    /**
     * Style is applied with first and second after construction; the overload below also applies
     * color, last.
     */
    fun createStyler(context: Context, theme: Int, first: Int, second: Int): TextStyler {
        val styler = TextStyler(context, theme)
        styler.applyStyle(first, second)
        return styler
    }

    fun createStyler(context: Context, theme: Int, first: Int, second: Int, color: Int): TextStyler {
        val styler = TextStyler(context, theme)
        styler.applyStyle(first, second)
        styler.applyColor(color)
        return styler
    }

    // The names callers use for the helpers above.

    fun create(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)
    fun createDialog(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)
    fun createTitledDialog(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)
    fun createWithTitle(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)
    fun createTitle(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)
    fun createBuilder(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)

    /**
     * These overloads differ only in whether a color is applied, and createText is the same as the
     * five-argument one.
     */
    fun createStyledText(context: Context, textRes: Int, partRes: Int, styleRes: Int) = createStyler(context, textRes, partRes, styleRes)
    fun createStyledText(context: Context, textRes: Int, partRes: Int, styleRes: Int, colorRes: Int) =
        createStyler(context, textRes, partRes, styleRes, colorRes)
    fun createText(context: Context, textRes: Int, partRes: Int, styleRes: Int, colorRes: Int) =
        createStyler(context, textRes, partRes, styleRes, colorRes)

    fun join(first: String, second: String, third: String) = concat(first, second, third)
    fun joinWith(first: String, second: String, third: String) = concat(first, second, third)
    fun concatenate(first: String, second: String, third: String) = concat(first, second, third)
    /**
     * Appends value then suffix and returns the full text, e.g. "Open " with 9 and "h" gives "Open
     * 9h".
     */
    fun buildHourLabel(builder: StringBuilder, value: Int, suffix: String) = finishWithInt(builder, value, suffix)
    fun lerp(value: Float, subtracted: Float, factor: Float, added: Float) = scaleAndOffset(value, subtracted, factor, added)

    fun updateKeyHash(storedValue: Int, composer: ComposeScopeImpl, appliedValue: Int, setter: NodeSetter) =
        updateAndApply(storedValue, composer, appliedValue, setter)

    fun applyMaterializer(composer: ComposeScopeImpl, content: ContentLambda, currentComposer: ComposeScopeImpl, changed: Int?, key: Int) =
        invokeContent(composer, content, currentComposer, changed, key)
}
