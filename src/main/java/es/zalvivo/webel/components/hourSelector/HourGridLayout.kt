/*
 * Shows the hours 6 to 23 as a three-column grid of selectable slots backed by a loading
 * RecyclerView. Construction sets up the adapter, the grid and a placeholder veil, and wires the
 * adapter's click and long-click handlers back to this layout. setSchedules builds the hour items,
 * enables every hour that overlaps a schedule, and replaces the veil with the items. The selection
 * methods only change the status and count of items already in the adapter and notify each changed
 * position.
 */
package es.zalvivo.webel.components.hourSelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.data.HourGridLayoutBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.models.internal.availability.Schedule
import app.model.RequestSource
import app.hourpicker.HourAdapter
import app.hourpicker.HourItem
import app.hourpicker.HourSelectorLambda
import app.model.SelectionState
import es.zalvivo.webel.R.styleable as StyleableAttrs
import views.ViewFinder

class HourGridLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: HourGridLayoutBinding
    val schedules = arrayListOf<Schedule>()
    var loaded = true
    @JvmField
    var bookingLeadBudgetType = RequestSource.SERVICE
    var selectedHour = 0
    @JvmField
    var onHourWarnSelectListener: ((Int, Int) -> Unit)? = null

        init {
        val layout = LayoutInflater.from(
            context
        ).inflate(R.layout.hour_grid_layout, this, false)
        addView(layout)

        // The layout must contain rvHours; otherwise construction fails with the missing resource
        // name in the message.
        val rvHours = ViewFinder.findChildViewById(layout, R.id.rvHours) as WebelLoadingRecyclerView<Any>?
            ?: throw NullPointerException(
                "Missing required view with ID: " + layout.resources.getResourceName(R.id.rvHours)
            )
        binding = HourGridLayoutBinding(28, layout as ConstraintLayout, rvHours)

        with(binding.rvHours as WebelLoadingRecyclerView<Any>) {
            setAdapter(HourAdapter(context))
            setRecyclerLayoutManager(
                GridLayoutManager(
                    context,
                    3
                )
            )
            setVeilLayout(R.layout.item_hour)
            // The veil fills the grid with 21 placeholder items until setSchedules hides it.
            fillVeilPlaceholders(21)
            setStartSpacing(16)
        }

        ((binding.rvHours as WebelLoadingRecyclerView<Any>).getAdapter() as HourAdapter?).also {
            it?.onSlotLongClick = HourSelectorLambda(this, 0)

            it?.onSlotClick = HourSelectorLambda(this, 1)
        }

        (binding.rvHours as WebelLoadingRecyclerView<Any>).showVeil()

        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.HOUR_GRID_LAYOUT, 0, 0
        )

        with(styledAttrs) {
            recycle()
        }
    }

    /**
     * Clears the first selected item and then calls itself again, so every selected item is
     * cleared. The recursion stops once no selected item is left.
     */
    fun clearSelection() {
        val rvHours = binding.rvHours as WebelLoadingRecyclerView<Any>
        val position = rvHours.getAdapter().items.indexOfFirst { (it as HourItem).status == SelectionState.SELECTED }
        val hourItem = rvHours.getAdapter().items.getOrNull(position) as? HourItem

        hourItem?.let {
            it.status = SelectionState.UNSELECTED
            it.count = 0
            rvHours.getAdapter().notifyItemChanged(position)
            clearSelection()
        }
    }

    /**
     * Selecting an hour first clears any earlier selection, so at most one item is selected when
     * this returns.
     */
    fun selectHour(hour: Int?, count: Int?) {
        clearSelection()
        val rvHours = binding.rvHours as WebelLoadingRecyclerView<Any>
        // A null hour is matched as 0. The hours built by setSchedules are 6 to 23, so no item
        // matches and the selection just stays cleared.
        val position = rvHours.getAdapter().items.indexOfFirst { (it as HourItem).hour == (hour ?: 0) }
        val hourItem = rvHours.getAdapter().items.getOrNull(position) as? HourItem

        hourItem?.let {
            it.status = SelectionState.SELECTED
            it.count = count ?: 0
            rvHours.getAdapter().notifyItemChanged(position)
        }
    }

    /**
     * Once a start has been picked in the slot at startHourPosition, the slots of earlier hours are
     * disabled, so the end is picked from the start's hour on. Slots that are already disabled are
     * left as they are.
     */
    fun calculateDisabledQuarter(startHourPosition: Int) {
        val rvHours = binding.rvHours as WebelLoadingRecyclerView<Any>
        val items = rvHours.getAdapter().items
        // An out-of-range position, or an item that is not an HourItem, leaves every slot
        // unchanged.
        val start = items.getOrNull(startHourPosition) as? HourItem ?: return
        items.forEachIndexed { index, item ->
            val hourItem = item as HourItem
            // Slots are compared by hour, not by position, because the grid order interleaves the
            // hours.
            if (hourItem.hour < start.hour && hourItem.status != SelectionState.DISABLE) {
                hourItem.status = SelectionState.DISABLE
                rvHours.getAdapter().notifyItemChanged(index)
            }
        }
    }

    fun setBookingLeadBudgetType(bookingLeadBudgetType: RequestSource) {
        this.bookingLeadBudgetType = bookingLeadBudgetType
    }

    /**
     * The schedules are copied into this layout's own list, so later changes to the argument list
     * do not affect it.
     */
    fun setSchedules(schedules: ArrayList<Schedule>) {

        this.schedules.clear()
        this.schedules.addAll(schedules)

        val rvHours = binding.rvHours as WebelLoadingRecyclerView<Any>
        WebelLoadingRecyclerView.refreshLoadingState(rvHours)

        // Items are listed row by row for the three-column grid. As a result the first column
        // reads 6 to 11, the second 12 to 17 and the third 18 to 23.
        val defItems = arrayListOf(
            HourItem(6, SelectionState.DISABLE),
            HourItem(12, SelectionState.DISABLE),
            HourItem(18, SelectionState.DISABLE),

            HourItem(7, SelectionState.DISABLE),
            HourItem(13, SelectionState.DISABLE),
            HourItem(19, SelectionState.DISABLE),

            HourItem(8, SelectionState.DISABLE),
            HourItem(14, SelectionState.DISABLE),
            HourItem(20, SelectionState.DISABLE),

            HourItem(9, SelectionState.DISABLE),
            HourItem(15, SelectionState.DISABLE),
            HourItem(21, SelectionState.DISABLE),

            HourItem(10, SelectionState.DISABLE),
            HourItem(16, SelectionState.DISABLE),
            HourItem(22, SelectionState.DISABLE),

            HourItem(11, SelectionState.DISABLE),
            HourItem(17, SelectionState.DISABLE),
            HourItem(23, SelectionState.DISABLE),
        )

        defItems.forEach {
            it.schedules.clear()
            // Keeps the schedules that overlap the slot from hour:00 to hour:45
            it.schedules.addAll(this.schedules.filter { schedule ->
                val a = schedule.startMinutes <= it.hour * 60 && it.hour * 60 <= schedule.endMinutes
                val b = schedule.startMinutes <= it.hour * 60 + 45 && it.hour * 60 + 45 <= schedule.endMinutes
                val c = it.hour * 60 <= schedule.startMinutes && schedule.startMinutes <= it.hour * 60 + 45
                val d = it.hour * 60 <= schedule.endMinutes && schedule.endMinutes <= it.hour * 60 + 45

                // For hour 9 the slot spans 540 to 585 minutes. A schedule from 570 to 600 matches
                // through c, one from 480 to 720 matches through a, and one from 590 to 700
                // matches none of the four tests.
                a || b || c || d
            })

            // Hours with no overlapping schedule keep their DISABLE status.
            if (it.schedules.isNotEmpty()) {
                it.status = SelectionState.UNSELECTED
            }
        }

        // These new items replace whatever the grid held before, which drops any earlier selection
        // or disabled state.
        rvHours.setItems(defItems)
        rvHours.hideVeil()
    }

    fun setOnDisabledItemClickListener(onClickCallback: (Int) -> Unit) {
        onDisabledItemClickListener = onClickCallback
    }

    @JvmField
    var onDisabledItemClickListener: ((Int) -> Unit)? = null
    @JvmField
    var onHourSelectListener: ((Int, Int) -> Unit)? = null

    fun setOnHourSelectListener(onClickCallback: (Int, Int) -> Unit) {
        onHourSelectListener = onClickCallback
    }

    fun setOnHourWarnSelectListener(onClickCallback: (Int, Int) -> Unit) {
        onHourWarnSelectListener = onClickCallback
    }
}
