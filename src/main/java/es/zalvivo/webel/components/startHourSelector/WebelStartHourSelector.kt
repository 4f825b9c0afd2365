/*
 * Start-time picker view with two modes that share one flag: in flexible mode the user marks a
 * contiguous run of three-hour cells, and in exact mode a spinner TimePicker picks hours 6 to 22
 * in quarter-hour steps. Cell clicks and card taps call onChangeCallback, while the setExactData
 * and setRangeData restore paths switch modes without notifying. Callers read the result through
 * getStartMinutes and getEndMinutes or getStartRangeSearched, and setSelectedRanges and
 * setSelectedMinutesTimePicker turn such values back into a selection. The cell list must stay in
 * time order, because the neighbor checks and the first and last lookups rely on index order.
 */
package es.zalvivo.webel.components.startHourSelector

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ServiceScheduleBinding
import compat.ColorUtils
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import hourselector.HourCell
import app.hourselector.listeners.TimeChangeListener
import picker.PickerStyler
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.showView
import java.util.Calendar

/**
 * Inflates and binds its layout during construction, so binding and the cells exist before any
 * public method can run.
 */
class WebelStartHourSelector(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ServiceScheduleBinding


    var onChangeCallback: (() -> Unit)? = null
    private var hourCells: ArrayList<HourCell> = arrayListOf()
    /**
     * Chooses which views the getters read; bindViews sets it to true, so a new view starts in
     * flexible mode.
     */
    private var flexibleSelection: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_start_hour_selector, this, false)
        addView(view)
        bindViews(view,attrs)
    }

    private fun bindViews(view : View, attrs: AttributeSet){
        binding = ServiceScheduleBinding.bind(view)
        hourCells = arrayListOf()
        flexibleSelection = true

        //TimePicker setup ------------------------------------------------------------------------------------
        (binding.timePicker as TimePicker).setIs24HourView(true)
        (binding.timePicker as TimePicker).setOnTimeChangedListener((TimeChangeListener(this, 0)))

        // Set background for time picker
        binding.llSelected.setBackgroundColor(ColorUtils.getColor(context, R.color.light_client_background))
        // The minute spinner's value is an index from 0 to 3 into this array, not the minute
        // itself.
        val minuteValues = arrayOf("00", "15", "30", "45")

        // Find the minute and hour views within the TimePicker
        val minutePicker = binding.timePicker.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("minute", "id", "android"))!!
        // Finds the spinner children of the platform TimePicker by their system ids; the !! throws
        // if the TimePicker does not use the spinner layout, and the read and write helpers repeat
        // the same lookup.
        val hourPicker = binding.timePicker.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("hour", "id", "android"))!!

        //Change Number Picker color:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // NumberPicker.setTextColor exists only from API 29, hence the Q guard; older devices
            // keep the default color.
            PickerStyler.prepareNumberPicker(hourPicker)
            hourPicker.setTextColor(ColorUtils.getColor(context, R.color.greyscale_140))
            PickerStyler.finishNumberPicker(hourPicker)

            PickerStyler.prepareNumberPicker(minutePicker)
            minutePicker.setTextColor(ColorUtils.getColor(context, R.color.greyscale_140))
            PickerStyler.finishNumberPicker(minutePicker)
        }

        hourPicker.setMinValue(6) // 6 AM
        hourPicker.setMaxValue(22) // 10 PM
        // Without wrapping, the wheel stops at 6 and 22 instead of cycling round.
        hourPicker.setWrapSelectorWheel(false)

        minutePicker.setMinValue(0)
        // This range matches the four labels set below, so changing the label count means changing
        // both.
        minutePicker.setMaxValue(3)
        minutePicker.setWrapSelectorWheel(false)

        // Set the minute values to display in the picker
        minutePicker.setDisplayedValues(minuteValues)
        val currentTime = Calendar.getInstance()
        val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
        // Defaults to the next full hour while that stays inside the picker; at 14:37 it shows
        // 15:00, and at 21:10 or 05:00 it falls back to 17:00.
        if (currentHour in 6..20) {
            hourPicker.value = currentHour + 1
        }else{
            hourPicker.value = 17
        }

        minutePicker.value = 0

        //------------------------------------------------------------------------------------------------------
        //Add hours cells
        hourCells.add(HourCell(context, binding.cl69, binding.txt69, binding.ic69, 6, R.drawable.ic_hour_6_9))
        // With the 6 cell above, the cells cover hours 6, 9, 12, 15, 18 and 21 in ascending order,
        // and their indexes are the positions selectHourCell receives.
        hourCells.add(HourCell(context, binding.cl912, binding.txt912, binding.ic912, 9, R.drawable.ic_hour_9_18))
        hourCells.add(HourCell(context, binding.cl1215, binding.txt1215, binding.ic1215, 12, R.drawable.ic_hour_9_18))
        hourCells.add(HourCell(context, binding.cl1518, binding.txt1518, binding.ic1518, 15, R.drawable.ic_hour_9_18))
        hourCells.add(HourCell(context, binding.cl1821, binding.txt1821, binding.ic1821, 18, R.drawable.ic_hour_18_21))
        hourCells.add(HourCell(context, binding.cl2100, binding.txt2100, binding.ic2100, 21, R.drawable.ic_hour_21_00))

        hourCells.forEachIndexed { index, hourCell ->
            setDefaultTouchListener(hourCell.cellView)
            // Selects by index before notifying, so the callback sees the updated selection.
            hourCell.cellView.setOnClickListener {
                selectHourCell(index)
                onChangeCallback?.invoke()
            }
        }

        (binding.backButtonContainer as MaterialCardView).setOnClickListener { setFlexibleMode(true) }
        (binding.cardView as MaterialCardView).setOnClickListener { setExactMode(true) }

        val customArrayAttrs = context.obtainStyledAttributes(
            attrs, StyleableAttrs.startHourSelector, 0, 0
        )
        customArrayAttrs.recycle()
    }
    /**
     * Returns minutes since midnight; hour 8 with minute index 2 gives 480 + 30 = 510.
     */
    private fun getSelectedMinutesTimePicker(): Int {

        val minutePicker = binding.timePicker.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("minute", "id", "android"))!!
        val minutes = minutePicker.value
        val hours = (binding.timePicker as TimePicker).hour * 60
        val displayedValues = minutePicker.displayedValues
        // The label is parsed because the spinner's value is only the index.
        val selectedMinutesStr = displayedValues[minutes] // Get the actual minute value as a String
        val selectedMinutes = selectedMinutesStr.toInt()
        return hours + selectedMinutes
    }
    private fun setSelectedMinutesTimePicker(minutes: Int) {

        // Find the minute and hour views within the TimePicker
        val minutePicker = binding.timePicker.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("minute", "id", "android"))!!
        val hourPicker = binding.timePicker.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("hour", "id", "android"))!!

        // Convert minutes to hours and minutes
        var hours = minutes / 60
        // Rounds the hour down for negative input, since Kotlin division truncates toward zero;
        // non-negative input is unchanged.
        if (minutes % 60 < 0 && hours * 60 != minutes) hours -= 1

        hourPicker.value = hours
        // Minutes within the hour become a step index by truncation, so 510 gives hour 8 and index
        // 2 (":30"), and 520 also lands on index 2.
        minutePicker.value = (minutes % 60) / 15

    }
    //---------------------------------------------------------------------------------------
    private fun setSelectedRanges(range: AvailabilityFilterInner.StartRangeSearched) {
        // Marks every cell whose hour lies between the start hour and the hour at start plus
        // extension and clears the rest; start 540 with extension 359 gives hours 9 to 14, so
        // cells 9 and 12.
        val startHour = range.startMinutes / 60
        val endHour = (range.startMinutes + range.extension) / 60

        hourCells.forEach { it.setSelected(it.hour in startHour..endHour) }
    }
    /**
     * Flexible mode gives the first selected cell's hour in minutes, or null when nothing is
     * selected; exact mode always gives the picker time.
     */
    fun getStartMinutes(): Int? {
        if (flexibleSelection) {
            return hourCells.find { it.selected }?.hour?.times(60)
        } else {
            return getSelectedMinutesTimePicker()
        }
    }

    /**
     * Returns a length measured from the start, not an absolute time, and null in exact mode or
     * when no cell is selected.
     */
    fun getEndMinutes(): Int? {
        if (flexibleSelection) {
            val startMinutes = hourCells.find { it.selected }?.hour?.times(60) ?: return null

            // The last selected cell ends 179 minutes after its hour, so with cells 9 and 12
            // selected the result is 720 + 179 - 540 = 359.
            hourCells.reversed().find { it.selected }?.let {
                // Add 179 instead of 180 minutes to the end time
                return (it.hour * 60) + 179 - startMinutes
            } ?: run {
                return null
            }

        } else {
            // Exact mode has no span, so getStartRangeSearched stores 0 as its extension.
            return null
        }
    }
    /**
     * Keeps the selection one contiguous run: a click grows the run by an adjacent cell, trims its
     * left end, or cuts it at the clicked cell, and any other click makes that cell the only
     * selection or clears everything. An out-of-range position such as -1 skips every step and
     * clears all cells in the loop at the end.
     */
    fun selectHourCell(position: Int) {

        // Each return inside this let leaves selectHourCell itself, so the final loop runs only
        // when no step applied.
        hourCells.getOrNull(position)?.let {
            // Step 1: Verifica si el elemento deseleccionado está junto a otro seleccionado
            if (!it.selected) {
                // Check if the left or right neighbor is selected
                val leftNeighborSelected = hourCells.getOrNull(position - 1)?.selected == true
                val rightNeighborSelected = hourCells.getOrNull(position + 1)?.selected == true

                // Grows the run by one cell; with 9 and 12 selected, clicking 15 gives 9 to 15.
                if (leftNeighborSelected || rightNeighborSelected) {
                    // Select the element if at least one neighbor is selected
                    it.setSelected(!it.selected)
                    return
                }
            }
            // Step 2: Si el elemento está seleccionado, sin vecino izquierdo seleccionado y con el derecho seleccionado, solo se deselecciona
            if (it.selected) {
                // Check the neighbors
                val leftNeighborSelected = hourCells.getOrNull(position - 1)?.selected == true
                // Clicking the leftmost cell of a run drops only that cell, so 9, 12, 15 becomes
                // 12, 15.
                val rightNeighborSelected = hourCells.getOrNull(position + 1)?.selected == true

                // Si solo el vecino derecho está seleccionado, deselecciona este elemento
                if (!leftNeighborSelected && rightNeighborSelected) {
                    // Deselect the current cell
                    it.setSelected(false)
                    return
                }
            }
            // Step 3: Si el elemento está seleccionado y hay vecinos seleccionados, borra este y todos los que están a la derecha
            if (it.selected) {
                // Check if at least one neighbor is selected
                val leftNeighborSelected = hourCells.getOrNull(position - 1)?.selected == true
                // The left neighbor must be selected to get here, so the run is cut at this cell;
                // clicking 12 in 9, 12, 15 leaves only 9.
                val rightNeighborSelected = hourCells.getOrNull(position + 1)?.selected == true

                // Si hay al menos un vecino seleccionado, deselecciona este elemento y todos los de su derecha
                if (leftNeighborSelected || rightNeighborSelected) {
                    // Iterate through the current cell and all cells to its right and deselect them
                    hourCells.listIterator(position).forEach { cell ->
                        cell.setSelected(false)
                    }
                    return
                }
            }
        }
        // A lone click lands here: an unselected cell with no selected neighbor becomes the only
        // selection, and an isolated selected cell is cleared along with the rest.
        hourCells.forEachIndexed { index, cell ->
            if (index == position) {
                cell.setSelected(!cell.selected)
            } else {
                cell.setSelected(false)
            }
        }
    }

    /**
     * Switches the getters to the TimePicker and raises the exact card; notifyChange is false when
     * state is restored from data.
     */
    fun setExactMode(notifyChange: Boolean) {
        flexibleSelection = false
        if (notifyChange) {
            onChangeCallback?.invoke()
        }
        (binding.cardView as MaterialCardView).cardElevation = context.resources.getDimension(R.dimen.elevation_cards)
        (binding.backButtonContainer as MaterialCardView).cardElevation = 0f
        (binding.cardView as MaterialCardView).setCardBackgroundColor(ColorUtils.getColor(context, R.color.white))
        (binding.backButtonContainer as MaterialCardView).setCardBackgroundColor(ColorUtils.getColor(context, R.color.greyscale_60))
        binding.startView.showView()
        binding.endView.hideView()
    }
    /**
     * Restores an exact start without calling onChangeCallback.
     */
    fun setExactData(startMinutes: Int) {
        setExactMode(false)
        setSelectedMinutesTimePicker(startMinutes)
    }

    /**
     * Switches the getters to the hour cells, whose earlier selection is kept, and raises the
     * flexible card instead.
     */
    fun setFlexibleMode(notifyChange: Boolean) {
        flexibleSelection = true
        if (notifyChange) {
            onChangeCallback?.invoke()
        }
        (binding.backButtonContainer as MaterialCardView).cardElevation = context.resources.getDimension(R.dimen.elevation_cards)
        (binding.cardView as MaterialCardView).cardElevation = 0f
        (binding.backButtonContainer as MaterialCardView).setCardBackgroundColor(ColorUtils.getColor(context, R.color.white))
        (binding.cardView as MaterialCardView).setCardBackgroundColor(ColorUtils.getColor(context, R.color.greyscale_60))
        binding.endView.showView()
        binding.startView.hideView()
    }

    /**
     * Restores flexible mode without notifying; clearFlow clears every cell through the
     * out-of-range position, otherwise the range's cells are marked.
     */
    fun setRangeData(clearFlow: Boolean, range: AvailabilityFilterInner.StartRangeSearched) {
        setFlexibleMode(false)
        if (clearFlow) {
            selectHourCell(-1)
        } else {
            setSelectedRanges(range)
        }
    }
    /** Whether a start is picked; in flexible mode that needs a selected hour cell. */
    fun isAnyHourSelected(): Boolean = getStartMinutes() != null

    /** The picked start and its extension in the form the filter stores them, 0 when none is picked. */
    fun getStartRangeSearched(): AvailabilityFilterInner.StartRangeSearched =
        AvailabilityFilterInner.StartRangeSearched().apply {
            // In exact mode the extension is 0, because getEndMinutes returns null there.
            startMinutes = getStartMinutes() ?: 0
            extension = getEndMinutes() ?: 0
        }

    fun setOnChangeListener(onClickCallback: () -> Unit) {
        // Replaces any earlier callback, since only one listener is held.
        onChangeCallback = onClickCallback
    }
}
