/*
 * Acts as the layout callback for an item measure scope. It receives width, height and a placement
 * block, and returns the result of laying out through the scope's subcompose layout. The stored
 * xResult and resultPair are added to width and height before the packed constraints are applied.
 * The alignment-line map passed on is always empty.
 */
package app.ui.lambdas

import collectionutil.NoEntriesMap
import lazylayout.ItemMeasureScope
import lazylayout.ItemMeasureScopeImpl
import measure.CallbackHolder
import platform.CityWorkAreaRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class MeasureLambda(
    val owner: ItemMeasureScope,
    val constraints: Long,
    val xResult: Int,
    val resultPair: Int,
    val switch: Int
) : Lambda<CallbackHolder>(3),
    Function3<Any?, Any?, Any?, CallbackHolder> {

    // Lays out with the size grown by the fixed offsets and kept within the constraints
    fun placeLayout(width: Int, height: Int, placement: Function1<Any?, Unit>): CallbackHolder {
        val alignmentLines = NoEntriesMap.EMPTY
        return when (switch) {
            0 -> {
                // Example: width 100 with xResult 16 asks for 116, and constraints that allow at
                // most 110 bring the width down to 110. Height is handled the same way with
                // resultPair.
                val constrainedWidth = CityWorkAreaRepository.constrainWidth(width + xResult, constraints)
                val constrainedHeight = CityWorkAreaRepository.constrainHeight(height + resultPair, constraints)
                (owner as ItemMeasureScopeImpl).subcomposeScope.layout(
                    constrainedWidth,
                    constrainedHeight,
                    alignmentLines,
                    placement
                )
            }
            else -> {
                val constrainedWidth = CityWorkAreaRepository.constrainWidth(width + xResult, constraints)
                val constrainedHeight = CityWorkAreaRepository.constrainHeight(height + resultPair, constraints)
                (owner as ItemMeasureScopeImpl).subcomposeScope.layout(
                    constrainedWidth,
                    constrainedHeight,
                    alignmentLines,
                    placement
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): CallbackHolder {
        // Arguments arrive boxed. Width and height must be Numbers and p3 must be the placement
        // function, or the casts throw ClassCastException. Every value of switch takes the same
        // placement path.
        return when (switch) {
            0 -> placeLayout((p1 as Number).toInt(), (p2 as Number).toInt(), p3 as Function1<Any?, Unit>)
            else -> placeLayout((p1 as Number).toInt(), (p2 as Number).toInt(), p3 as Function1<Any?, Unit>)
        }
    }
}
