/*
 * Lists the visual states a calendar day cell can take, including the start, middle and end of a
 * selected range.
 */
package app.model;

public enum CalendarDayStyle {
    Today,
    Selected,
    SelectedNavy,
    SelectedLight,
    SelectedLightNavy,
    Enabled,
    Disable,
    Warning,
    Strike,
    NotInMonth,
    FirstSelected,
    RangeSelected,
    RangeNotInMonthSelected,
    LastSelected
}
