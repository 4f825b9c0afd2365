package app.availability

import android.view.View
import app.model.HiringFunnelTracker
import app.model.RecurrenceType

/**
 * Handles a tap on one of the frequency options of [FrequencyDialog].
 * A [frequency] of 0 selects a punctual service, any other value a recurrent one.
 */
class FrequencyClickListener2(
    val binding: FrequencyDialog,
    val frequency: Int,
) : View.OnClickListener {

    /**
     * Both branches report the choice to the tracker, pass it to the dialog's listener with the
     * "garreRioSelected" key, then dismiss. The listener is optional, so with none set the
     * tap still tracks and closes.
     */
    override fun onClick(v: View?) {
        // Only 0 means punctual; every other value, negative included, is treated as recurrent.
        when(frequency) {
            0 -> {
                val recurrenceType = RecurrenceType.PUNCTUAL
                HiringFunnelTracker.instance.trackServiceFrequency(recurrenceType.value)
                binding.listener?.onResult(recurrenceType, "garreRioSelected")
                binding.dismiss()
            }else -> {
                val recurrenceType = RecurrenceType.RECURRENT
                HiringFunnelTracker.instance.trackServiceFrequency(recurrenceType.value)
                binding.listener?.onResult(recurrenceType, "garreRioSelected")
                binding.dismiss()
            }
        }
    }
}
