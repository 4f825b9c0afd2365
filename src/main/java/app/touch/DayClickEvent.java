/*
 * Four direction constants with no fields. Their ordinals run UP 0, DOWN 1, RIGHT 2, LEFT 3.
 */
package app.touch;

public enum DayClickEvent {
   UP, DOWN, RIGHT, LEFT
}
