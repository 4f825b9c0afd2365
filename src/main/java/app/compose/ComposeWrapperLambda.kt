/*
 * Restart block for SurfaceUtils.surface. Each call reruns surface with the captured arguments on
 * the composer it receives.
 */
package app.compose

import foundation.Shape
import app.webel.ui.MeasurePolicy
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import runtime.ComposeScope
import snapshot.SnapshotUtils
import surface.SurfaceUtils
import ui.Modifier2

// Restart lambda that re-invokes the surface composable with the captured arguments.
class ComposeWrapperLambda(
    val container: Modifier2,
    val composable: MeasurePolicy,
    val interactionSource: Long,
    val foregroundColor: Long,
    val measureBlock: Shape,
    val elevation: Float,
    val content: Function2<Any?, Any?, Any?>,
    val changed: Int,
    val defaults: Int,
) : Lambda(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposeScope
        (p2 as Number).toInt()

        // Bit 0 is set on the captured changed before updateChangedFlags. The flags in p2 are not
        // consulted, and defaults is passed as captured.
        SurfaceUtils.surface(
            container,
            composable,
            interactionSource,
            foregroundColor,
            measureBlock,
            elevation,
            content,
            composer,
            SnapshotUtils.updateChangedFlags(changed or 1),
            defaults,
        )
        return Unit
    }
}
