package util

import app.util.AppUtils

// Receiver forms of AppUtils' time helpers, as the hour selectors call them.

/** Whole hours in a duration given in minutes; null gives 0. */
fun Int?.getHoursPart(): Int = AppUtils.getHoursPart(this)

/** The quarter (0 to 3) that a minute count falls in within its hour; null gives 0. */
fun Int?.minuteToQuarterIndex(): Int = AppUtils.minuteToQuarterIndex(this)

/** The minutes suffix of a quarter index: ":00", ":15", ":30" or ":45". */
fun formatQuarter(quarter: Int): String = AppUtils.quarterIndexToMinutesSuffix(quarter)
