/*
 * Recomputes the height on demand. It reads the root view and the Coordinates in holder, then
 * passes them with elementId and a HeightUpdateLambda (variant 1) wrapping callback to
 * SurfaceUtils.updateHeight. A holder value that is not Coordinates throws on the cast.
 */
package app.compose

import android.view.View
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import layout.Coordinates
import node.ValueRef
import runtime.MutableIntHolder
import surface.SurfaceUtils

// Recomputes the height from the root view and the stored coordinates.
class RootViewLambda(
    val view: View,
    val holder: ValueRef,
    val elementId: Int,
    val callback: MutableIntHolder,
) : Lambda(0), Function0<Unit> {
    override fun invoke() {
        val rootView = view.rootView
        val coordinates = holder.value as Coordinates
        val heightCallback = HeightUpdateLambda(callback, 1)
        SurfaceUtils.updateHeight(rootView, coordinates, elementId, heightCallback)
    }
}
