/*
 * Declares an abstract class with no members, fields or behavior.
 */
package app.booking.flow2;

public abstract class AvailabilitySwitchMap {
}
