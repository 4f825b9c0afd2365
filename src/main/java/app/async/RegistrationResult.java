/*
 * Lists four named results as constants with no fields or behavior of their own.
 */
package app.async;

public enum RegistrationResult {
   SUCCESSFUL, REREGISTER, CANCELLED, ALREADY_SELECTED
}
