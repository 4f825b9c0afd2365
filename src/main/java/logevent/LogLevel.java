package logevent;

/**
 * The levels of the logging layer, from most to least severe.
 */
public enum LogLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE
}
