/*
 * Shows one week day of a schedule editor, with its switch, its rows of hours and an add-hours
 * button. The items list is shared with the MixedItemAdapter, which draws it in a one-column grid,
 * so every change to it is followed by notifyDataSetChanged. A Schedule with start and end of -1
 * stands for an empty row still to be filled; onItemsChanged puts one back whenever the list
 * empties. Taps on the button or on a row open a time range sheet through showScheduleDialog. On
 * confirm, onFirstSchedule may run for a day's first hours, then updateSchedule passes the result
 * to onFillSchedule. collectSchedules strips the empty rows, switches an empty day off and returns
 * the merged ranges.
 */
package es.zalvivo.webel.components.scheduleSelector

import app.dimens.showTimeRangeDialog
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AppLogger
import app.dimens.UiUtils
import app.model.getThemeColor100
import app.professional.gallery.MixedItemAdapter
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.util.AppUtils
import app.bindings.AddEventBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.availability.Schedule

@SuppressLint("NotifyDataSetChanged")
class ScheduleItem(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {



    val binding: AddEventBinding



    val items: ArrayList<Schedule> = arrayListOf()
    /**
     * Read from the first styled attribute, defaulting to 0, and fixed for the view's life.
     */
    val day: Int


    val adapter: MixedItemAdapter


    /**
     * Receives the schedule returned by the time range sheet, through updateSchedule.
     */
    private var onFillSchedule: ((schedule: Schedule) -> Unit)? = null
    /**
     * Receives the empty row when the add button is tapped while one exists, or the edited row
     * when a day gets its first hours.
     */
    private var onFirstSchedule: ((schedule: Schedule) -> Unit)? = null


    init {

        binding = AddEventBinding.inflate(LayoutInflater.from(context), this, true)

        val typedAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.scheduleItem, 0, 0)

        day = typedAttrs.getInt(0, 0)

        setDay(day)

        /*
        Adapter showing hours of service
         */

        adapter = MixedItemAdapter(items, 0)


        binding.rvHours.layoutManager = GridLayoutManager(context, 1)
        binding.rvHours.adapter = adapter


        val mainColor = context.getThemeColor100()

        binding.txtAddHours.setTextColor(mainColor)

        UiUtils.setOnSafeClickListener(binding.txtAddHours) {

            binding.apply {

                if (txtAddHours.isVisible) {
                    // The callback runs only while a placeholder item (start or end of -1) exists;
                    // otherwise a new empty row is added and its dialog opens.
                    val placeholder = items.find { it.startMinutes == -1 || it.endMinutes == -1 } ?: run {
                        val row = Schedule(startMinutes = -1, endMinutes = -1, day = day)
                        items.add(row)
                        adapter.notifyDataSetChanged()
                        UiUtils.hideView(txtAddHours)
                        showScheduleDialog(row)
                        return@apply
                    }

                    UiUtils.hideView(txtAddHours)



                    onFirstSchedule?.invoke(placeholder)
                }
            }
        }

        // Acts only on an empty list: it adds one empty row for this day and shows the add button
        // again.
        adapter.onItemsChanged = {

            if (items.isEmpty()) {

                items.add(Schedule(
                    startMinutes = -1,
                    endMinutes = -1,
                    day = day
                ))

                adapter.notifyDataSetChanged()

                UiUtils.showView(binding.txtAddHours)

            }
        }
        // A day starts with its empty row to fill, as after its last row is removed.
        adapter.onItemsChanged?.invoke()

        // Row taps do nothing while the day is switched off or the position has no item.
        adapter.setOnItemClick { position->

            if (!binding.swEnabled.isChecked)  {
                return@setOnItemClick
            }

            val schedule = items.getOrNull(position as Int) ?: return@setOnItemClick

            showScheduleDialog(schedule)
        }


        // A day turned on again (its empty row stripped when the schedules were collected) gets it back.
        binding.swEnabled.setOnCheckedChangeListener {_, checked->
            if (checked) adapter.onItemsChanged?.invoke()
        }

        typedAttrs.recycle()
    }

    /**
     * Values 1 to 6 map Tuesday to Sunday; 0 and any other value show Monday, so 7 also reads
     * Monday.
     */
    private fun setDay(day: Int) {
        binding.txtDay.text = when(day) {
            1 -> StringManager.instance.getText(R.string.tuesday)
            2 -> StringManager.instance.getText(R.string.wednesday)
            3 -> StringManager.instance.getText(R.string.thursday)
            4 -> StringManager.instance.getText(R.string.friday)
            5 -> StringManager.instance.getText(R.string.saturday)
            6 -> StringManager.instance.getText(R.string.sunday)
            else -> StringManager.instance.getText(R.string.monday)
        }
    }

    /**
     * If an empty row with start -1 exists, the whole list is cleared first, real rows included.
     * For example, adding 540–600 to a list holding only an empty row leaves just 540–600. The day
     * is then switched on and its rows sorted by start.
     */
    fun addSchedule(schedule: Schedule) {

        if (items.find { it.day == day && it.startMinutes == -1 } != null) {
            items.clear()
        }

        items.add(schedule)

        binding.swEnabled.isChecked = true

        if (items.size > 1) {

            items.sortBy { it.startMinutes }
        }

        adapter.notifyDataSetChanged()

    }

    /** Adds a schedule of this day, as [addSchedule]. */
    fun setSchedule(schedule: Schedule) = addSchedule(schedule)

    /** True while the day is switched on and holds a schedule that is not a placeholder. */
    fun hasSchedule(): Boolean = isValid()

    /**
     * On an empty list nothing is replaced, but the adapter is still refreshed. After a replace,
     * the new row may move when the list is sorted.
     */
    fun replaceFirstSchedule(schedule: Schedule) {

        if (items.isNotEmpty()) {
            items[0] = schedule
        }

        if (items.size > 1) {

            items.sortBy { it.startMinutes }
        }

        adapter.notifyDataSetChanged()

    }

    /**
     * A lone empty row counts as no schedule. With [empty, 540–600], the result depends only on
     * the switch.
     */
    fun isValid(): Boolean {

        return if (items.isEmpty()) {
            false
        } else if (items.find { it.startMinutes == -1 || it.endMinutes == -1 } != null &&  items.size == 1) {
            false
        } else {
            binding.swEnabled.isChecked && true
        }

    }

    /**
     * A given schedule is copied, tied to this day and put in place of the first row, with no
     * sheet opened. With null, the sheet opens for the first row, and an empty list is only
     * logged.
     */
    fun setScheduleOpenDialog(schedule: Schedule?) {

        val newSchedule = schedule?.run {

            val item = Schedule().hydrateFromSchedule(this)
            item.day = day

            UiUtils.showView(binding.txtAddHours)

            replaceFirstSchedule(item)

            item
        }

        if (newSchedule == null) {

            val emptyItem = items.firstOrNull() ?: let {

                AppLogger.logEmptyScheduleInHourPicker(context)

                return
            }

            showScheduleDialog(emptyItem)
        }

    }

    /**
     * Return the new schedules of the current day.
     * */
    fun collectSchedules() : ArrayList<Schedule> {

        // If nothing is left after empty rows are removed, the day is switched off, so it returns
        // an empty list. Otherwise the sorted rows go to Schedule.mergeRange.
        items.removeAll { it.startMinutes == -1 || it.endMinutes == -1 }


        if (items.isEmpty()) {
            binding.swEnabled.isChecked = false
            UiUtils.hideView(binding.txtAddHours)
        }

        if (items.size > 1) {

            items.sortBy { it.startMinutes }
        }

        adapter.notifyDataSetChanged()

        return if (!binding.swEnabled.isChecked) {
            arrayListOf()
        } else {
            Schedule.mergeRange(items)
        }
    }

    fun updateSchedule(schedule: Schedule?) {

        // The add button comes back only once no empty row is left.
        if (items.find { it.startMinutes == -1 || it.endMinutes == -1 } == null) {
            UiUtils.showView(binding.txtAddHours)
        }

        // A null schedule only refreshes the add-hours button.
        schedule?.let { onFillSchedule?.invoke(it) }
        // The sheet changed the row's schedule in place: the row shows its new hours.
        adapter.notifyDataSetChanged()

    }

    /**
     * first is taken before the sheet opens, so it reflects the day as it was before the pick. The
     * title fills the day's name into the schedule_day text.
     */
    fun showScheduleDialog(schedule: Schedule) {

        // The sheet sets the picked hours on the row's schedule; a day's first hours are its
        // first schedule.
        val first = !hasSchedule()
        context.showTimeRangeDialog(
            schedule,
            titleText = StringManager.instance.formatTemplate(StringManager.instance.getText(R.string.schedule_day), StringManagerVariables(day = AppUtils.getDayName(day))),
            confirmButtonText = R.string.save,
            cancelable = true,
            onSchedule = {
                if (first) onFirstSchedule?.invoke(schedule)
                updateSchedule(it)
            },
        )

    }

    /**
     * Replaces any earlier fill callback; only one is kept.
     */
    fun setOnFillSchedule(onSelectArea: (schedule: Schedule) -> Unit) {

        this.onFillSchedule = onSelectArea
    }

    /**
     * Replaces any earlier first-schedule callback; only one is kept.
     */
    fun setOnFirstSchedule(onSelectArea: (schedule: Schedule) -> Unit) {

        this.onFirstSchedule = onSelectArea
    }

    companion object{
        const val DEFAULT = 0
    }
}
