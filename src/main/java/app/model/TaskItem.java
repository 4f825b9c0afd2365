/*
 * Mutable holder of a count, a Date and a Priority that starts as Low.
 */
package app.model;

import java.io.Serializable;
import java.util.Date;

public final class TaskItem implements Serializable {
    public int count;
    public Date date;
    public Priority priority = Priority.Low;
}
