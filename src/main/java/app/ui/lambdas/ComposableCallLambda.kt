/*
 * Wraps one composable call in a two-argument function object that the compose runtime can invoke
 * again later. Every argument of the call is kept in a field, and invoke forwards them in their
 * original order together with the session that arrives as the first argument. The second argument
 * is ignored.
 */
package app.ui.lambdas

import composeutil.ChallengeLevelResources
import foundation.LogLevel2
import modifiers.ColorSet
import modifiers.ElevationSet
import modifiers.ModifierChain
import runtime.ComposeSession
import styling.BorderSpec
import styling.StyleSpec
import styling.TextStyleSpec
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ComposableCallLambda(
    val modifier: ModifierChain,
    val state: ListScrollState,
    val style: StyleSpec,
    val enabled: Boolean,
    val visible: Boolean,
    val shape: LogLevel2,
    val checked: Boolean,
    val flags: Int,
    val colors: ColorSet,
    val textStyle: TextStyleSpec,
    val elevation: ElevationSet,
    val border: BorderSpec,
    val onClick: Function1<Any?, Unit>,
    val changed: Int,
    val defaultValue: Int,
    val bitmask: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        // The changed mask has bit 0 forced on before it goes through updateFlags, so a changed
        // value of 6 is sent as 7. defaultValue goes through updateFlags unaltered, and bitmask is
        // passed as it is.
        com.bumptech.glide.d_2.A(
            modifier,
            state,
            style,
            enabled,
            visible,
            shape,
            checked,
            flags,
            colors,
            textStyle,
            elevation,
            border,
            onClick,
            p1 as ComposeSession,
            ChallengeLevelResources.updateFlags(changed or 0x1),
            ChallengeLevelResources.updateFlags(defaultValue),
            bitmask
        )
    }
}
