/*
 * A seven-day selector. It inflates its layout into itself, finds a text view and a dot view for
 * each weekday, and pairs them into DayCell entries ordered Monday (0) to Sunday (6). That index
 * is the day position used by the click listeners, selectedDays and setDaysEnabled. The styled
 * attributes are read once in init to set mode and enabled, and mode decides which click listener
 * each day's text view gets.
 */
package es.zalvivo.webel.components.daySelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.DayCell
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import clicks.AvailabilityApi
import app.daypicker.DaySelectorClickListener
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelDotDayView
import es.zalvivo.webel.R.styleable as StyleableAttrs
import views.ViewFinder

class WebelDaySelector(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    @JvmField
    var onEnableDaySelectedListener: ((position: Int) -> Unit)? = null
    /**
     * Holds exactly seven cells in a fixed order, Monday at index 0 through Sunday at index 6, so
     * an index here always means the same weekday.
     */
    val dayViews: Array<DayCell> //appcompat
    val enabled: Boolean
    val mode: Int

    init {
        // Passing this as the root attaches the layout's views directly to this component, so the
        // returned view is this layout and the lookups below search it.
        val view = LayoutInflater.from(context).inflate(R.layout.component_day_selector, this)

        // Every view of the layout must be present, otherwise the first missing id is reported
        fun <T : View> requireChildView(id: Int): T =
            (ViewFinder.findChildViewById(view, id) as T?)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // The parent and the guidelines are looked up only so that construction fails right away
        // if the layout lacks them.
        requireChildView<ConstraintLayout>(R.id.clParent)
        val dotFriday = requireChildView<WebelDotDayView>(R.id.dotFriday)
        val dotMonday = requireChildView<WebelDotDayView>(R.id.dotMonday)
        val dotSaturday = requireChildView<WebelDotDayView>(R.id.dotSaturday)
        val dotSunday = requireChildView<WebelDotDayView>(R.id.dotSunday)
        val dotThursday = requireChildView<WebelDotDayView>(R.id.dotThursday)
        val dotTuesday = requireChildView<WebelDotDayView>(R.id.dotTuesday)
        val dotWednesday = requireChildView<WebelDotDayView>(R.id.dotWednesday)
        requireChildView<Guideline>(R.id.guideline)
        requireChildView<Guideline>(R.id.guideline2)
        requireChildView<Guideline>(R.id.guideline3)
        requireChildView<Guideline>(R.id.guideline4)
        requireChildView<Guideline>(R.id.guideline5)
        requireChildView<Guideline>(R.id.guideline6)
        val txtFriday = requireChildView<TextView>(R.id.txtFriday)
        val txtMonday = requireChildView<TextView>(R.id.txtMonday)
        val txtSaturday = requireChildView<TextView>(R.id.txtSaturday)
        val txtSunday = requireChildView<TextView>(R.id.txtSunday)
        val txtThursday = requireChildView<TextView>(R.id.txtThursday)
        val txtTuesday = requireChildView<TextView>(R.id.txtTuesday)
        val txtWednesday = requireChildView<TextView>(R.id.txtWednesday)

        // The array order fixes the day indices. Reordering these entries would shift the
        // positions passed to the listeners and returned by selectedDays.
        dayViews = arrayOf(
            DayCell(context, txtMonday, dotMonday),
            DayCell(context, txtTuesday, dotTuesday),
            DayCell(context, txtWednesday, dotWednesday),
            DayCell(context, txtThursday, dotThursday),
            DayCell(context, txtFriday, dotFriday),
            DayCell(context, txtSaturday, dotSaturday),
            DayCell(context, txtSunday, dotSunday)
        )

        // Indices 1 and 0 are positions within the CustomDaySelector styleable. When an attribute
        // is absent, enabled defaults to true and mode defaults to DEFAULT_MODE.
        val attr = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomDaySelector, 0, 0)
        enabled = attr.getBoolean(1, true)
        mode = attr.getInt(0, DEFAULT_MODE)

        // In DEFAULT_MODE, each text view gets an AvailabilityApi through
        // UiUtils.setOnSafeClickListener. Any other mode value sets a DaySelectorClickListener
        // directly. Both get this component, the cell and its index i.
        dayViews.forEachIndexed { i, dayView: DayCell ->
            if (mode == DEFAULT_MODE)
                UiUtils.setOnSafeClickListener(
                    dayView.text as TextView,
                    AvailabilityApi(this, dayView, i)
                )
            else
                (dayView.text as TextView).setOnClickListener(DaySelectorClickListener(dayView, this, dayView, i))
        }

        // The TypedArray must not be read after recycle, so this comes after both values are
        // taken.
        attr.recycle()
    }

    /**
     * Returns indices 0..6 of days whose selected flag is set, in ascending order; empty when nothing is
     * selected. Set: days not listed are deselected; indices outside 0..6 are ignored, and
     * duplicates have no extra effect.
     */
    var selectedDays: ArrayList<Int>
        get() = ArrayList<Int>().apply { dayViews.forEachIndexed { i: Int, d: DayCell -> if (d.selected) add(i) } }
        set(days) = dayViews.forEachIndexed { i: Int, dayView: DayCell -> dayView.select(days.contains(i)) }

    /**
     * Sets both the enabled and clickable flags on each day's text view, where every click
     * listener is attached. The selection flags are not touched.
     */
    fun setDaysEnabled(status: Boolean) {
        for (d in dayViews) {
            (d.text as TextView).isEnabled = status
            (d.text as TextView).isClickable = status
        }
    }

    /**
     * Writes the same field as onEnableDaySelectedListener, so a later call replaces the earlier
     * callback.
     */
    fun setOnEnableDaySelectedListener(onClickCallback: (position: Int) -> Unit) {
        onEnableDaySelectedListener = onClickCallback
    }

    companion object {
        /**
         * This is also the fallback when the mode attribute is missing. Only this value wires the
         * AvailabilityApi listeners.
         */
        const val DEFAULT_MODE = 0
    }
}
