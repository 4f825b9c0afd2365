package app.ui2

/** How a calendar event repeats: a single day, a run of several days, or weekly on chosen days. */
enum class RecurrenceType {
    ONE_DAY,
    SEVERAL_DAYS,
    WEEKLY,
}
