/*
 * Layout callback. The constructor always sets variant 0 and stores a coordinates ref, a view, a
 * margin and two int holders in shared fields. In variant 0 it writes the laid-out width into one
 * holder, stores the coordinates in the ref, and asks SurfaceUtils.updateHeight to recompute the
 * height from the root view into the other holder.
 */
package app.compose

import android.content.ContentValues
import android.view.View
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import layout.Coordinates
import node.ValueRef
import runtime.IntStateImpl
import runtime.MutableIntHolder
import sqlite.WritableDatabase
import surface.SurfaceUtils

// Variant 0 records the laid-out coordinates, stores the width and recomputes the height;
// the other variant runs a database update with the captured arguments.
class MeasureOrInsertLambda(
    coordinatesRef: ValueRef,
    view: View,
    margin: Int,
    widthState: MutableIntHolder,
    heightState: MutableIntHolder,
) : Lambda(1), Function1<Any?, Any?> {
    val variant: Int = 0
    val refOrTable: Any? = coordinatesRef
    val viewOrValues: Any? = view
    val marginOrConflict: Int = margin
    val widthOrWhereClause: Any? = widthState
    val heightOrWhereArgs: Any? = heightState

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val coordinates = p1 as Coordinates
                val widthState = widthOrWhereClause as MutableIntHolder
                // The width is the high 32 bits of the packed size. For example, (500 shl 32) or
                // 100 gives 500.
                val width = (coordinates.size() shr 32).toInt()
                (widthState as IntStateImpl).setValue(width)
                val ref = refOrTable as ValueRef
                // The ref is written before it is read back below, so updateHeight receives these
                // coordinates.
                ref.value = coordinates
                val rootView = (viewOrValues as View).rootView
                val current = ref.value as Coordinates
                // HeightUpdateLambda variant 0 wraps the height holder. RootViewLambda makes the
                // same updateHeight call with variant 1.
                val callback = HeightUpdateLambda(heightOrWhereArgs as MutableIntHolder, 0)
                SurfaceUtils.updateHeight(rootView, current, marginOrConflict, callback)
                return Unit
            }
            else -> {
                val db = p1 as WritableDatabase
                @Suppress("UNCHECKED_CAST")
                return db.update(
                    refOrTable as String?,
                    marginOrConflict,
                    viewOrValues as ContentValues?,
                    widthOrWhereClause as String?,
                    heightOrWhereArgs as Array<Any?>?,
                )
            }
        }
    }
}
