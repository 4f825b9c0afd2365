/*
 * Enumerates three tracker kinds, which callers can refer to by constant.
 */
package app.monitoring;

public enum TrackerType
{
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}
