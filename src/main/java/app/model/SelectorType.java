/*
 * Names the two selectors, one for work areas and one for schedules.
 */
package app.model;

import java.io.Serializable;

public enum SelectorType implements Serializable {
    WORK_AREAS_SELECTOR,
    SCHEDULE_SELECTOR,


}
