package common

import android.content.DialogInterface
import listeners.OnHourChosen

/** Hands a cancelled quarter-hour dialog back to the hour slot's OnHourChosen. */
class DismissListener(private val onHourChosen: OnHourChosen, private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        onHourChosen.cancel()
    }
}
