package app.listeners

import android.view.View
import app.calendar.DayCarouselAdapter
import java.util.Date

/**
 * Tap on a day of the carousel by kind; the one kind in use, 1, is a day that can't be selected:
 * its view and date go to the adapter's clickListener.
 */
class DateClickListener(
    private val kind: Int,
    private val adapter: DayCarouselAdapter,
    private val date: Date
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.clickListener?.invoke(view, date)
    }
}
