/*
 * Names three transition kinds: one day, several days, or weekly.
 */
package app.ui2;

import java.io.Serializable;

public enum TransitionType implements Serializable {
    ONE_DAY,
    SEVERAL_DAYS,
    WEEKLY
}
