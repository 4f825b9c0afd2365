package app.ui2;

import java.io.Serializable;

/**
 * The kinds of calendar event a professional creates or edits: on one day, over several days, or
 * every week. It travels in intents as a Serializable extra and picks the editing form.
 */
public enum RecurrenceType implements Serializable {
    ONE_DAY,
    SEVERAL_DAYS,
    WEEKLY
}
