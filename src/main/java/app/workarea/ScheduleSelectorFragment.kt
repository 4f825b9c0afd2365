/*
 * Shows a schedule selector, fills it from saved state or a default set, and reports to the
 * BaseFragment listener. It first reports whether any day is scheduled, then each selector change,
 * and finally the chosen schedules once validateSchedules accepts the total or a warning dialog is
 * answered false. getExtraState writes the selector's schedules under KEY_SCHEDULES, which
 * onViewCreated reads back.
 */
package app.workarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dimens.getSerializableSafe
import app.model.ButtonStyle
import app.webel.util.ProfileRepository
import app.bindings.HomeDirectionBinding
import app.ui.dialogs.BaseFragment
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.availability.Schedule

class ScheduleSelectorFragment: BaseFragment() {
    /**
     * Only holds schedules restored from saved state; the live selection is always read from the
     * selector.
     */
    val schedules = ArrayList<Schedule>()
    private var binding: HomeDirectionBinding? = null

    companion object {
        const val KEY_SCHEDULES = "schedulesInstance"
        const val ON_SELECT_SCHEDULE = "onSelectSchedule"
        const val SELECTED_SCHEDULES = "selectedSchedules"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeDirectionBinding.bind(inflater.inflate(R.layout.fragment_schedule_selector, container, false))

        return binding?.root ?: View(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restoring must come before the branch below, which prefers restored schedules over any
        // default.
        savedInstanceState?.apply {
            updateSchedules(savedInstanceState)
        }

        binding?.let {
            val context = context ?: return

            when {
                schedules.isNotEmpty() -> {
                    it.scheduleSelector.setSchedules(schedules)
                }
                // With the feature off and nothing restored, the selector keeps its own initial
                // state.
                !QualityOfLife.isQualityOfLifeEnabled(context) -> {}
                else -> {
                    val defaultSchedules = arrayListOf(
                        Schedule(540, 1380, 0),
                        Schedule(540, 1380, 2),
                        Schedule(540, 1380, 4),
                        Schedule(540, 1380, 6)
                    )
                    it.scheduleSelector.setSchedules(defaultSchedules)
                }
            }

            // Sent once after the fill so the listener knows the initial state before any change.
            listener?.onResult(it.scheduleSelector.hasAnyScheduledDay(), ON_SELECT_SCHEDULE)

            // Registered after the initial fill, so filling the selector never reaches this
            // listener.
            it.scheduleSelector.setOnChangeSchedules(ScheduleChangeListener(this, 2))
        }

    }

    private fun updateSchedules(savedInstanceState: Bundle) {
        // A missing list leaves schedules as they are.
        val arrayListSchedules = savedInstanceState.getSerializableSafe(KEY_SCHEDULES, ArrayList::class.java) as ArrayList<*>?

        if (arrayListSchedules != null) {
            // One non-Schedule element discards the whole list, so the cast below only sees
            // Schedule elements.
            val hasAnyInvalidSchedule = arrayListSchedules.any { it !is Schedule }
            val notNullSchedules = if (hasAnyInvalidSchedule) arrayListOf() else (arrayListSchedules as ArrayList<Schedule>)
            // Clearing first keeps a repeated restore from duplicating entries.
            schedules.clear()
            schedules.addAll(notNullSchedules)
        }
    }

    override fun getExtraState(): Bundle {
        // Without a view there is nothing to save, so an empty Bundle is returned.
        return binding?.let {
            val bundle = Bundle()
            bundle.putSerializable(KEY_SCHEDULES, it.scheduleSelector.getSchedules())
            bundle
        } ?: Bundle()
    }

    fun validateSchedules() {
        val binding = this.binding ?: return
        val context = this.context ?: return

        val schedules = binding.scheduleSelector.getSchedules()
        // Totals the span of every schedule: three schedules of 300 each give 900, which is
        // neither below 900 nor above 4500, so it goes straight to sendSchedules.
        val availableTime = schedules.sumOf { it.endMinutes - it.startMinutes }
        when {
            availableTime < 900 -> ProfileRepository.showDialog(
                context,
                R.string.is_schedule_correct,
                R.string.have_selected_few_hours,
                R.string.edit_schedule,
                R.string.continue_str,
                ButtonStyle.NORMAL,
                listener = ScheduleChangeListener(this, 0)
            )
            availableTime > 4500 -> ProfileRepository.showDialog(
                context,
                R.string.is_schedule_correct,
                R.string.have_selected_many_hours,
                R.string.edit_schedule,
                R.string.continue_str,
                ButtonStyle.NORMAL,
                listener = ScheduleChangeListener(this, 1)
            )
            else -> sendSchedules()
        }
    }

    /**
     * Does nothing without a view; otherwise sends the selector's current schedules, not the
     * schedules field, under SELECTED_SCHEDULES.
     */
    fun sendSchedules() {
        val binding = this.binding ?: return
        listener?.onResult(binding.scheduleSelector.getSchedules(), SELECTED_SCHEDULES)
    }
}
