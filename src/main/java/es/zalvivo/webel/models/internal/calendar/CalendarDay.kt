/*
 * Carries what one calendar date shows: its style, whether it has an event, and an optional dot
 * color and selection drawable.
 */
package es.zalvivo.webel.models.internal.calendar

import app.ui.callbacks2.DotColor
import app.ui.callbacks2.BookingState as SelectedDrawable

import app.model.CalendarDayStyle

import java.util.Date

class CalendarDay (

    var date: Date,
    var dayStatus: CalendarDayStyle,
    var hasEvent: Boolean,
    var dotColor: DotColor? = null,
    var selectedDrawable: SelectedDrawable? = null

)
