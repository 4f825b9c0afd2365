package app.dimens

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TimePicker
import app.data.DialogShareQrBinding
import app.errors.TimeChangedListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.availability.Schedule

/** The minute values the range pickers offer: quarters of an hour. */
private val QUARTERS = arrayOf("00", "15", "30", "45")

/** The start of the range picked in [binding], in minutes from midnight; [minutePicker] is its minute spinner. */
fun DialogShareQrBinding.sinceMinutes(minutePicker: NumberPicker): Int =
    timePickerSince.hour * 60 + minutePicker.displayedValues[minutePicker.value].toInt()

/** The end of the range picked in [binding], in minutes from midnight; [minutePicker] is its minute spinner. */
fun DialogShareQrBinding.untilMinutes(minutePicker: NumberPicker): Int =
    timePickerUntil.hour * 60 + minutePicker.displayedValues[minutePicker.value].toInt()

/** Sets [picker] to 24 hours, its minutes to quarters, and shows [minutes] (from midnight; -1 reads as 0). */
private fun quarterPicker(picker: TimePicker, minutes: Int): NumberPicker {
    val minutePicker = picker.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("minute", "id", "android"))!!
    picker.setIs24HourView(true)
    minutePicker.minValue = 0
    minutePicker.maxValue = QUARTERS.size - 1
    minutePicker.displayedValues = QUARTERS
    val value = minutes.coerceAtLeast(0)
    picker.hour = value / 60
    minutePicker.value = (value % 60) / 15
    return minutePicker
}

/**
 * A bottom sheet to pick the hours of a range, opened on [timeRange]: a start and an end picker
 * whose minutes go by quarters, and a confirm button enabled only while the end is after the
 * start. The title is [title] (or [titleText]), with [message] below it when given. Confirming
 * sets the picked hours on [timeRange] and hands it to [onSchedule] and, as (true, range), to
 * [callback]; closing or cancelling hands (false, timeRange) to [callback].
 */
fun Context.showTimeRangeDialog(
    timeRange: Schedule,
    title: Int? = null,
    message: Int? = null,
    confirmButtonText: Int = R.string.save,
    titleText: String? = null,
    cancelable: Boolean = true,
    onSchedule: ((Schedule) -> Unit)? = null,
    callback: ((Pair<Boolean, Schedule>) -> Unit)? = null,
) {
    val dialog = BottomSheetDialog(this)
    val binding = DialogShareQrBinding(LayoutInflater.from(this).inflate(R.layout.dialog_time_range, null, false))
    title?.let { binding.titleText.setText(it) }
    titleText?.let { binding.titleText.text = it }
    if (message != null) binding.txtText.setText(message) else binding.txtText.visibility = View.GONE

    val sinceMinute = quarterPicker(binding.timePickerSince, timeRange.startMinutes)
    val untilMinute = quarterPicker(binding.timePickerUntil, timeRange.endMinutes)
    binding.timePickerSince.setOnTimeChangedListener(TimeChangedListener(binding, sinceMinute, untilMinute, 1))
    binding.timePickerUntil.setOnTimeChangedListener(TimeChangedListener(binding, untilMinute, sinceMinute, 0))

    binding.button.setText(confirmButtonText)
    binding.button.setEnable(binding.untilMinutes(untilMinute) > binding.sinceMinutes(sinceMinute))
    binding.button.setSafeOnClickListener {
        val range = timeRange.apply {
            startMinutes = binding.sinceMinutes(sinceMinute)
            endMinutes = binding.untilMinutes(untilMinute)
        }
        onSchedule?.invoke(range)
        callback?.invoke(Pair(true, range))
        dialog.dismiss()
    }
    binding.wcbClose.setOnSafeClickListener {
        callback?.invoke(Pair(false, timeRange))
        dialog.dismiss()
    }
    dialog.setCancelable(cancelable)
    dialog.setOnCancelListener { callback?.invoke(Pair(false, timeRange)) }
    dialog.setContentView(binding.root)
    dialog.show()
}
