/*
 * Shows the seven week days of a recurring booking as a list and tracks which hours are picked for
 * each day. updateSchedules builds one adapter item per day from the given availability and
 * earlier picks, then may append a budget item. setSelectedSchedule writes picked hours back into
 * a day's item, and getSelectedSchedules reads them out again. The adapter's click handlers send
 * taps on disabled days to onItemDisable and callout taps to setSelectedSchedule.
 * onNoScheduleEnable fires when no day can be used, or when the header is tapped while some day
 * has no hours to offer.
 */
package es.zalvivo.webel.components.recurrentScheduleSelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.RequestSource
import app.model.SelectionState
import app.ui.dispatch.DispatchLambda
import es.zalvivo.webel.R.styleable as StyleableAttrs
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.availability.RecurrentAvailability
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.BookingData
import layoutbindings.RecurrentScheduleSelectorBinding
import recurrentschedule.RecurrentScheduleAdapter
import recurrentschedule.RecurrentScheduleAdapterItem
import scheduling.RecurrentDaySchedule

class WebelRecurrentScheduleSelector(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
    
    private val holder: RecurrentScheduleSelectorBinding

    var onScheduleChange: (() -> Unit)? = null

    private var onNoScheduleEnable: (() -> Unit)? = null

    var onItemDisable: (() -> Unit)? = null

    /**
     * Holds the last availability given to updateSchedules; days are built from its schedules and
     * its budget tag.
     */
    private var availability = RecurrentAvailability()

    /**
     * The view's own copy of the picks passed to updateSchedules, refilled on each call so later
     * edits to the caller's list do not reach it.
     */
    private val selected: ArrayList<Schedule> = arrayListOf()

    var source: RequestSource = RequestSource.SERVICE

    var bookingData: BookingData = BookingData()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_webel_recurrent_schedule_selector, this, false)
        addView(view)
        
        holder = RecurrentScheduleSelectorBinding.bind(view)

        holder.apply {
            rvDays.adapter = RecurrentScheduleAdapter(context)
            rvDays.setRecyclerLayoutManager(LinearLayoutManager(context))
        }

        (holder.rvDays.adapter as RecurrentScheduleAdapter?)?.apply {

            // The item is looked up with a safe cast, so a position outside the list counts as
            // enabled and goes to the dispatch branch.
            onItemClickListener = { position: Int ->

                val itemDisabled = (items.getOrNull(position) as? RecurrentScheduleAdapterItem)?.scheduleItem?.state == SelectionState.DISABLE

                if (itemDisabled) {
                    onItemDisable?.invoke()
                } else {
                    // An enabled day opens the hour sheet for it.
                    DispatchLambda(26, this, this@WebelRecurrentScheduleSelector).invoke(position)
                }
            }

            onCalloutClickListener = { schedule ->

                setSelectedSchedule(schedule)
            }

            // Tapping the header reports no usable schedule if any item, budget item included, has
            // an empty list of offered hours.
            onHeaderClickListener = {

                val allSelected = holder.rvDays.adapter.items.all {
                    (it as RecurrentScheduleAdapterItem).scheduleItem.items.isNotEmpty()
                }

                if (!allSelected) onNoScheduleEnable?.invoke()
            }
        }

        // The attributes are obtained and recycled without any value being read.
        val typedAttrs = context.obtainStyledAttributes(attributeSet, StyleableAttrs.recurrentScheduleSelector, 0, 0)

        typedAttrs.recycle()
    }
    
    /**
     * Only items with both start and end minutes become schedules, so the zero fallbacks are never
     * used; a Monday item with 540 and 1020 gives Schedule(540, 1020, 0).
     */
    fun getSelectedSchedules() : ArrayList<Schedule> {

        val schedules = arrayListOf<Schedule>()

        holder.rvDays.adapter.items.filter {
            ((it as RecurrentScheduleAdapterItem).scheduleItem.startMinutes != null && it.scheduleItem.endMinutes != null)
        } .map {
            val item = (it as? RecurrentScheduleAdapterItem)?.scheduleItem ?: return@map

            schedules.add(Schedule(item.startMinutes ?: 0, item.endMinutes ?: 0, item.day))
        }

        return schedules
    }

    /**
     * Days run from 0 to 6, and each day takes every availability entry with its number. For a day
     * with a pick, only the first pick is used.
     */
    fun updateSchedules(recurrentAvailability: RecurrentAvailability, selectedSchedules: ArrayList<Schedule>) {

        availability = recurrentAvailability
        selected.clear()
        selected.addAll(selectedSchedules)

        // Paired with hideVeil at the end, which runs once every item has been inserted.
        holder.rvDays.refreshLoadingState()

        var isEmptyList = true

        // One item per day of the week
        (0 until 7).forEach { day ->

            val scheduleList = availability.schedules.filter { it.day == day }

            val scheduleItem = RecurrentDaySchedule(
                day,
                SelectionState.UNSELECTED,
                scheduleList
            )

            val scheduled = selected.find { it.day == day }

            // A matching pick makes the day SELECTED and fills in its hours, e.g. day 3 picked at
            // 600–720.
            if (scheduled != null) {

                scheduleItem.startMinutes = scheduled.startMinutes
                scheduleItem.endMinutes = scheduled.endMinutes
                scheduleItem.state = SelectionState.SELECTED

                isEmptyList = false
            }

            // A day with no offered hours ends up DISABLE even if it was picked, because this
            // check runs after the pick is applied. A picked day still counts as non-empty.
            if (scheduleItem.items.isEmpty()) {
                scheduleItem.state = SelectionState.DISABLE
            } else {
                isEmptyList = false
            }

            holder.rvDays.insertItem(
                RecurrentScheduleAdapterItem(scheduleItem),
                null
            )
        }

        // Fires only when no day has offered hours and no day was picked.
        if (isEmptyList) {
            onNoScheduleEnable?.invoke()
        }

        // Extra budget item for services with the budget tag enabled
        if (source == RequestSource.SERVICE && availability.tags?.budget != null && availability.tags?.budget?.enabled == true) {

            holder.rvDays.insertItem(
                RecurrentScheduleAdapterItem(
                    professionalName = AppHelpers.professionalName(bookingData),
                    scheduleItem = RecurrentDaySchedule(2)
                ),
                null
            )
        }

        holder.rvDays.hideVeil()
    }

    /**
     * Finds the first item whose day matches; if none matches, nothing changes, but
     * onScheduleChange still fires.
     */
    fun setSelectedSchedule(schedule: Schedule) {

        val adapterPosition = holder.rvDays.adapter.items.indexOfFirst {
            (it as RecurrentScheduleAdapterItem).scheduleItem.day == schedule.day
        }

        (holder.rvDays.adapter.items.getOrNull(adapterPosition) as? RecurrentScheduleAdapterItem)?.apply {
            scheduleItem.apply {
                state = SelectionState.SELECTED
                startMinutes = schedule.startMinutes
                endMinutes = schedule.endMinutes
            }

            // Only the changed row is redrawn.
            holder.rvDays.adapter.notifyItemChanged(adapterPosition)
        }

        onScheduleChange?.invoke()
    }

    /**
     * These setters give callers a method form of the three callbacks; the two public callbacks
     * can also be assigned directly.
     */
    fun setOnItemDisableClickListener(onClickCallback: () -> Unit) {
        this.onItemDisable = onClickCallback
    }

    fun setOnNoScheduleEnableListener(onClickCallback: () -> Unit) {
        this.onNoScheduleEnable = onClickCallback
    }

    fun setOnScheduleChangeListener(onClickCallback: () -> Unit) {
        this.onScheduleChange = onClickCallback
    }

    companion object {
        const val DEFAULT = 0
    }
}
