/*
 * Declares an abstract class with no members, fields or behavior.
 */
package app.models.form;

public abstract class ReferralSwitchMaps {
}
