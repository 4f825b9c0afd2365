/*
 * Opens the professional calendar dialog at the given date, then runs the optional callback
 * straight away.
 */
package api

import android.content.Context
import java.util.Date

class ShowDateAction(private val context: Context, private val date: Date, private val callback:(()->Unit)?) : () -> Unit{
    override fun invoke() {
        ErrorDialogs.openProfessionalCalendar(context, date)
        callback?.invoke()
    }
}
