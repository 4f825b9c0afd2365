/*
 * Combines an hour grid with a StartEndSelector into one time-range picker. A grid pick goes
 * through setSelectedHour into the start/end selector, then either marks the hour in the grid in
 * Table mode or has the grid recompute disabled quarters after a short delay. Taps on the start or
 * end field go to callbacks built around this view, and when a half is filled the hour-change
 * listener receives both minute totals. setType decides the mode and which header block shows;
 * setData loads schedules and resets the selection.
 */
package es.zalvivo.webel.components.hourSelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.TextStyler
import app.dimens.hide
import app.dimens.show
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.availability.Schedule
import helpers.PreferencesHelper
import layoutbinding.WebelHourSelectorBinding
import app.model.PricingMode
import app.model.RequestSource
import app.hourpicker.WebelHourSelectorCallback
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.util.StringManagerProvider
import app.util.AppUtils.formatHoursMinutes
import util.getHoursPart
import util.minuteToQuarterIndex
import java.util.ArrayList

class WebelHourSelector(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    val binding: WebelHourSelectorBinding
    var onHourWarnSelectListener: ((quarter: Int) -> Unit)? = null
        private set
    var onDisabledItemClickListener: ((quarter: Int) -> Unit)? = null
        private set
    var onHourChangeListener: ((startValue: Int?, endValue: Int?) -> Unit)? = null
        private set
    /**
     * Holds the schedules last passed to setData, copied into this list rather than keeping the
     * caller's list.
     */
    val schedules = ArrayList<Schedule>()
    /**
     * Can differ from the type passed to setType, because a BUDGET source forces Hourly.
     */
    var selectorType = PricingMode.Table
    var bookingLeadBudgetType = RequestSource.SERVICE

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_webel_hour_selector, this, false)
        addView(view)
        binding = WebelHourSelectorBinding.bind(view)

        val args = context.obtainStyledAttributes(attrs, StyleableAttrs.webelHourSelector, 0, 0)
        args.recycle()

        // Every grid pick goes through setSelectedHour, which updates the start/end selector
        // first.
        binding.hourGridLayout.setOnHourSelectListener { value, position ->
            setSelectedHour(value, position)
        }

        binding.hourGridLayout.setOnHourWarnSelectListener { value, _ ->
            onHourWarnSelectListener?.invoke(value)
        }

        binding.hourGridLayout.setOnDisabledItemClickListener {
            onDisabledItemClickListener?.invoke(it)
        }

        // Tapping the start or end field fills the grid with the hours that field can take and
        // re-selects its stored time.
        binding.startEndSelector.setOnStartSelectListener(WebelHourSelectorCallback(this, 2))

        binding.startEndSelector.setOnEndSelectListener(WebelHourSelectorCallback(this, 3))

        binding.startEndSelector.setOnEndFillListener {
            // Both totals are non-null Ints with missing parts as 0; in Table mode a start pick of
            // hour 10, quarter 1 arrives here as (615, 0).
            onHourChangeListener?.invoke(getStartMinutes(), getEndMinutes())
        }
    }

    fun getStartMinutes(): Int {
        return binding.startEndSelector.getStartMinutes()
    }

    fun getEndMinutes(): Int {
        return binding.startEndSelector.getEndMinutes()
    }

    fun setType(type: PricingMode, durationMinutes: Int? = null, bookingLeadBudgetType: RequestSource = RequestSource.SERVICE) {
        // selectorType is settled, including the BUDGET override, before it is passed to the inner
        // selector, so both views agree on the mode.
        selectorType = type
        this.bookingLeadBudgetType = bookingLeadBudgetType
        if (bookingLeadBudgetType == RequestSource.BUDGET) {
            selectorType = PricingMode.Hourly
        }
        binding.hourGridLayout.setBookingLeadBudgetType(bookingLeadBudgetType)
        binding.startEndSelector.setType(selectorType)

        // Table with SERVICE shows only the duration block, Table with any other source hides both
        // blocks, and every other mode shows only the start and end fields.
        if (selectorType == PricingMode.Table) {
            if (bookingLeadBudgetType == RequestSource.SERVICE) {
                binding.startEndSelector.viewBinding.clDuration.show()
                binding.startEndSelector.viewBinding.clStartEnd.hide()

                TextStyler(
                    context = binding.startEndSelector.context,
                    textView = binding.startEndSelector.viewBinding.txtDuration,
                    value = StringManagerProvider.getInstance().let {
                        it.format(
                            it.getText(R.string.duration_minutes),
                            StringManagerVariables(
                                minutes = durationMinutes?.formatHoursMinutes() ?: ""
                            )
                        )
                    },
                ).apply {
                    // The same formatted duration is passed as the styled target, so only that
                    // part of the text gets the RobotoSemiBold14Text appearance.
                    applyStyle(
                        appearance = R.style.RobotoSemiBold14Text,
                        target = durationMinutes?.formatHoursMinutes() ?: "",
                    )
                }.render()
            } else {
                binding.startEndSelector.viewBinding.clStartEnd.hide()
                binding.startEndSelector.viewBinding.clDuration.hide()
            }
        } else {
            binding.startEndSelector.viewBinding.clDuration.hide()
            binding.startEndSelector.viewBinding.clStartEnd.show()
        }
    }

    fun setSelectedHour(value: Int, startHourPosition: Int) {
        // The value is split by getHoursPart and minuteToQuarterIndex before being stored;
        // startHourPosition is used only outside Table mode.
        binding.startEndSelector.setHourQuarter(value.getHoursPart(), value.minuteToQuarterIndex())
        // Table mode highlights the picked hour in the grid directly, while other modes let the
        // grid recompute disabled quarters from the start position after 100 ms.
        if (selectorType == PricingMode.Table) {
            binding.hourGridLayout.selectHour(value.getHoursPart(), value.minuteToQuarterIndex())
        } else {
            binding.hourGridLayout.postDelayed(
                { binding.hourGridLayout.calculateDisabledQuarter(startHourPosition) },
                100,
            )
        }
    }

    fun setData(schedule: ArrayList<Schedule>) {
        // The schedule list is replaced by clearing then adding; the selection below is reset
        // without going through setHourQuarter, so no hour-change callback fires here.
        schedules.clear()
        schedules.addAll(schedule)

        binding.startEndSelector.startHour = null
        binding.startEndSelector.startQuarter = null
        binding.startEndSelector.endHour = null
        binding.startEndSelector.endQuarter = null

        PreferencesHelper.setTextResource(R.string.start, binding.startEndSelector.viewBinding.txtStart)
        PreferencesHelper.setTextResource(R.string.end, binding.startEndSelector.viewBinding.txtEnd)
        // The end label goes back to its unselected accent style, as a new start pick also does.
        binding.startEndSelector.viewBinding.txtEnd.setTextAppearance(R.style.RobotoSemiBold18Accent)

        // Returns the selector to picking the start time
        binding.startEndSelector.viewBinding.clEndHour.postDelayed(
            {
                // The delayed click sets selectingStart back to true and invokes the start
                // listener with null hour and quarter; until it runs, the flag keeps its old
                // value.
                binding.startEndSelector.viewBinding.clStartHour.callOnClick()
            },
            100,
        )
    }

    fun setOnHourWarnSelectListener(onClickCallback: (quarter: Int) -> Unit) {
        this.onHourWarnSelectListener = onClickCallback
    }

    fun setOnDisabledItemClickListener(onClickCallback: (quarter: Int) -> Unit) {
        this.onDisabledItemClickListener = onClickCallback
    }

    fun setOnHourChangeListener(onClickCallback: (startValue: Int?, endValue: Int?) -> Unit) {
        this.onHourChangeListener = onClickCallback
    }
}
