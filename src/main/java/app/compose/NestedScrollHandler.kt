/*
 * Connects nested scrolling to an anchored offset held in a CalendarFragmentBinding along one
 * orientation. Before the child scrolls, negative deltas from source 1 move the offset first.
 * After the child scrolls, leftover deltas of either sign from that source move it. Flings settle
 * the state: before the child only when moving negative while the offset is above the smallest
 * anchor, and after the child every time. Each handler reads only the component on the configured
 * axis.
 */
package app.compose

import collections.CollectionUtils2
import common.ScrollSource
import geometry.Offset
import gestures.Orientation
import motion.Velocity
import nestedscroll.NestedScrollConnection
import runtime.AnimatableValue
import util.FlowUtils

class NestedScrollHandler(state: CalendarFragmentBinding, orientation: Orientation) : NestedScrollConnection {

    @JvmField
    val state: CalendarFragmentBinding
    @JvmField
    val orientation: Orientation

    init {
        this.state = state
        this.orientation = orientation
    }

    override suspend fun onPreFling(available: Long): Velocity {
        // Only the axis component counts, so with Vertical the X velocity is ignored.
        val direction: Float = if (this.orientation == Orientation.Horizontal) Velocity.getX(available) else Velocity.getY(available)
        val state = this.state
        val offset = state.currentOffset()
        if (direction < 0.0f) {
            // minOrNull gives null when there are no anchors. Any comparison with NaN is false, so
            // with no anchors nothing settles and nothing is consumed.
            val minAnchor = state.anchors().positions.values.minOrNull()
            // Settle only while the offset is past the smallest anchor
            if (offset > (minAnchor ?: Float.NaN)) {
                state.settle(direction)
                // Reports the whole available velocity as consumed, leaving none for the child.
                return Velocity(available)
            }
        }
        return Velocity(Velocity.ZERO)
    }

    /**
     * Settles with whatever velocity the child left, even zero, and reports all of it consumed.
     */
    override suspend fun onPostFling(consumed: Long, available: Long): Velocity {
        val delta: Float = if (this.orientation == Orientation.Horizontal) Velocity.getX(available) else Velocity.getY(available)
        this.state.settle(delta)
        return Velocity(available)
    }

    override fun onPreScroll(source: Int, available: Long): Long {
        val horizontal = Orientation.Horizontal
        val orientation = this.orientation
        val delta: Float = if (orientation == horizontal) Offset.getX(available) else Offset.getY(available)
        // Positive deltas are skipped here so the child scrolls first. onPostScroll applies
        // whatever the child leaves over.
        return if (delta < 0.0f && ScrollSource.isSame(source, 1)) {
            val state = this.state
            val newOffset: Float = state.computeOffset(delta)
            val offsetState: AnimatableValue = state.offsetState
            // A NaN stored offset counts as 0, so the consumed amount stays a number.
            val previous: Float = if (offsetState.floatValue().isNaN()) 0.0f else offsetState.floatValue()
            offsetState.setFloatValue(newOffset)
            // This is the change actually applied. From 100 with delta -30, a computeOffset result
            // of 80 gives -20, and the remaining -10 goes to the child.
            val consumed: Float = newOffset - previous
            // Only the orientation's axis carries the consumed amount; the other axis is 0.
            FlowUtils.offsetOf(if (orientation == horizontal) consumed else 0.0f, if (orientation == Orientation.Vertical) consumed else 0.0f)
        } else {
            Offset.ZERO
        }
    }

    override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {
        // Unlike onPreScroll, leftovers of either sign are applied here, but still only for source
        // 1.
        return if (ScrollSource.isSame(source, 1)) {
            val horizontal = Orientation.Horizontal
            val orientation = this.orientation
            val delta: Float = if (orientation == horizontal) Offset.getX(available) else Offset.getY(available)
            val state = this.state
            val newOffset: Float = state.computeOffset(delta)
            val offsetState: AnimatableValue = state.offsetState
            val previous: Float = if (offsetState.floatValue().isNaN()) 0.0f else offsetState.floatValue()
            offsetState.setFloatValue(newOffset)
            val used: Float = newOffset - previous
            FlowUtils.offsetOf(if (orientation == horizontal) used else 0.0f, if (orientation == Orientation.Vertical) used else 0.0f)
        } else {
            Offset.ZERO
        }
    }
}
