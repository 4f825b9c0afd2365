/*
 * Measures its content with the incoming constraints and then decides what size to report. During
 * a lookahead pass the measured size is reported only when predicate accepts the current value of
 * state.current, otherwise 0 by 0; outside lookahead the measured size is always reported. In
 * every case the placeable is handed to ActivityResultHandler(1, placeable) for placement.
 */
package app.lambdas

import collections.EmptyMap
import foundation.ObservedState
import layout.MeasureScope
import layout.Measurable
import platform.LayoutHelpers
import unit.Constraints
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Measure lambda: while looking ahead, the content takes no space unless the predicate accepts the current state value.
 */
class MeasureLambda(val predicate: Function1<Any?, Any?>, val state: ObservedState) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val measure = p1 as MeasureScope; val measurable = p2 as Measurable
        val placeable = measurable.measure((p3 as Constraints).value)
        val width: Int; val height: Int
        if (measure.isLookingAhead()) {
            val conditionHolder = state.current
            // The predicate's result must be a Boolean; any other value throws ClassCastException.
            if (predicate.invoke(conditionHolder.getValue()) as Boolean) {
                // The packed size is split back into width from the high 32 bits and height from
                // the low 32 bits.
                val size = LayoutHelpers.packSize(placeable.width, placeable.height)
                width = (size shr 32).toInt()
                height = (size and 4294967295L).toInt()
            } else {
                width = 0
                height = 0
            }
        } else {
            val size = LayoutHelpers.packSize(placeable.width, placeable.height)
            width = (size shr 32).toInt()
            height = (size and 4294967295L).toInt()
        }
        return measure.layout(width, height, EmptyMap.instance, ActivityResultHandler(1, placeable))
    }
}
