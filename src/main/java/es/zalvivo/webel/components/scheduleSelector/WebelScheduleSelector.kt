/*
 * A composite view that shows seven per-day schedule items, Monday through Sunday, as one weekly
 * schedule. Each day item reports back through two callbacks. The fill callback only records the
 * latest schedule in selectedSchedule. The first-schedule callback also calls
 * notifyChangeListener, so the registered listener learns whether any day now has a schedule.
 * setSchedules routes incoming schedules to day items by day index and then notifies the listener
 * once, and getSchedules gathers them back in Monday-to-Sunday order.
 */
package es.zalvivo.webel.components.scheduleSelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentScheduleSelectorBinding
import es.zalvivo.webel.models.internal.availability.Schedule

class WebelScheduleSelector(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    val binding: ComponentScheduleSelectorBinding
    /**
     * Holds the last schedule reported by any day item through either callback; setSchedules and
     * getSchedules neither read nor clear it.
     */
    var selectedSchedule: Schedule? = null
    /**
     * Receives true when at least one day has a schedule; a later setOnChangeSchedules call
     * replaces the earlier listener.
     */
    private var changeListener: ((Boolean) -> Unit)? = null

    init {
        val layoutInflater = LayoutInflater
            .from(context)

        // Inflated with attachToRoot false and added by hand, so the binding is bound to the
        // inflated root view rather than to this layout.
        val view = layoutInflater.inflate(R.layout.component_schedule_selector, this, false)

        addView(view)

        binding = ComponentScheduleSelectorBinding.bind(view)

        // The typed array must be recycled once the block is done with it, which is why recycle
        // runs last inside it.
        with(context.obtainStyledAttributes(attrs, R.styleable.WebelImageField, 0, 0)) {
            binding.siMonday.setOnFillSchedule { selectedSchedule = it }
            binding.siTuesday.setOnFillSchedule { selectedSchedule = it }
            binding.siWednesday.setOnFillSchedule { selectedSchedule = it }
            binding.siThursday.setOnFillSchedule { selectedSchedule = it }
            binding.siFriday.setOnFillSchedule { selectedSchedule = it }
            binding.siSaturday.setOnFillSchedule { selectedSchedule = it }
            binding.siSunday.setOnFillSchedule { selectedSchedule = it }
            // Only the first-schedule callback reaches the listener, so filling further schedules
            // on a day that already has one updates selectedSchedule without a notification.
            binding.siMonday.setOnFirstSchedule { selectedSchedule = it; notifyChangeListener() }
            binding.siTuesday.setOnFirstSchedule { selectedSchedule = it; notifyChangeListener() }
            binding.siWednesday.setOnFirstSchedule { selectedSchedule = it; notifyChangeListener() }
            binding.siThursday.setOnFirstSchedule { selectedSchedule = it; notifyChangeListener() }
            binding.siFriday.setOnFirstSchedule { selectedSchedule = it; notifyChangeListener() }
            binding.siSaturday.setOnFirstSchedule { selectedSchedule = it; notifyChangeListener() }
            binding.siSunday.setOnFirstSchedule { selectedSchedule = it; notifyChangeListener() }

            recycle()
        }
    }

    /**
     * Appends each day item's schedules in weekday order, so Monday's entries come first and
     * Sunday's last; the result is empty when no day has any.
     */
    fun getSchedules(): ArrayList<Schedule> {
        val schedules = arrayListOf<Schedule>()

        schedules.addAll(binding.siMonday.collectSchedules())
        schedules.addAll(binding.siTuesday.collectSchedules())
        schedules.addAll(binding.siWednesday.collectSchedules())
        schedules.addAll(binding.siThursday.collectSchedules())
        schedules.addAll(binding.siFriday.collectSchedules())
        schedules.addAll(binding.siSaturday.collectSchedules())
        schedules.addAll(binding.siSunday.collectSchedules())

        return schedules
    }

    /**
     * Several schedules with the same day all go to that day's item in list order, and a day
     * outside 0..6 matches no branch and is ignored. The listener runs once after the loop, even
     * for an empty list.
     */
    fun setSchedules(schedules: ArrayList<Schedule>) {
        schedules.forEach {
            // day index 0 is Monday, 6 is Sunday
            when (it.day) {
                0 -> {
                    binding.siMonday.setSchedule(it)
                }
                1 -> {
                    binding.siTuesday.setSchedule(it)
                }
                2 -> {
                    binding.siWednesday.setSchedule(it)
                }
                3 -> {
                    binding.siThursday.setSchedule(it)
                }
                4 -> {
                    binding.siFriday.setSchedule(it)
                }
                5 -> {
                    binding.siSaturday.setSchedule(it)
                }
                6 -> {
                    binding.siSunday.setSchedule(it)
                }
            }
        }
        changeListener?.invoke(hasAnyScheduledDay())
    }

    /**
     * Stops at the first day item that reports a schedule, so later days are not queried.
     */
    fun hasAnyScheduledDay(): Boolean {
        return binding.let {
            it.siMonday.hasSchedule() ||
            it.siTuesday.hasSchedule() ||
            it.siWednesday.hasSchedule() ||
            it.siThursday.hasSchedule() ||
            it.siFriday.hasSchedule() ||
            it.siSaturday.hasSchedule() ||
            it.siSunday.hasSchedule()
        }
    }

    /**
     * Public, so callers can push the current state to the listener themselves; nothing happens
     * when no listener is set.
     */
    fun notifyChangeListener() {
        changeListener?.invoke(hasAnyScheduledDay())
    }

    fun setOnChangeSchedules(onSelectArea: ((Boolean) -> Unit)) {
        changeListener = onSelectArea
    }
}
