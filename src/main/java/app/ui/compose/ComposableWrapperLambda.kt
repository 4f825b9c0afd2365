/*
 * Captures the arguments of one AppComposables.hostWithRoute call and replays them each time it is
 * invoked: a NavController, two strings, a modifier, an alignment and five callbacks. invoke
 * expects a Composer first and an Int second. It passes the Composer through, sets bit 0 of flags
 * before normalizing them and hands defaults on unchanged.
 */
package app.ui.compose

import app.layout.ContentAlignment
import app.layout.LayoutModifier
import app.navigation.NavController
import app.resources.ChallengeLevelResources
import app.runtime.Composer
import app.ui.components.AppComposables
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * The arity 2 passed to Lambda matches the Function2 it implements; each constructor argument is
 * kept in a private field of the same name.
 */
class ComposableWrapperLambda(owner: NavController, title: String, state: LayoutModifier, colors: ContentAlignment, label: String, leading: Function1<Any, Unit>, trailing: Function1<Any, Unit>, onValue: Function1<Any, Unit>, onReset: Function1<Any, Unit>, onToggle: Function1<Any, Unit>, flags: Int, defaults: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    private val colors: ContentAlignment = colors
    private val defaults: Int = defaults
    private val flags: Int = flags
    private val label: String = label
    private val leading: Function1<Any, Unit> = leading
    private val onReset: Function1<Any, Unit> = onReset
    private val onToggle: Function1<Any, Unit> = onToggle
    private val onValue: Function1<Any, Unit> = onValue
    private val owner: NavController = owner
    private val state: LayoutModifier = state
    private val title: String = title
    private val trailing: Function1<Any, Unit> = trailing

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val i = p2 as Int
        // For example flags 2 becomes 3 before normalizeFlags, and odd flags pass through the or
        // unchanged.
        val flagsInt = ChallengeLevelResources.normalizeFlags(flags or 1)
        AppComposables.hostWithRoute(
            owner,
            title,
            state,
            colors,
            label,
            leading,
            trailing,
            onValue,
            onReset,
            onToggle,
            composer,
            flagsInt,
            defaults
        )
    }
}
