package app.ui.callbacks2

import app.ui.callbacks2.BookingState as SelectedDrawable
import java.io.Serializable
import java.util.Date

/**
 * @param date The calendar day.
 * @param dotColor Optional color for a dot indicator.
 * @param selectedDrawable Optional drawable for a background style.
 */
class CancelDateItem(
    val date: Date,
    val dotColor: DotColor? = null,
    val selectedDrawable: SelectedDrawable? = null
) : Serializable
