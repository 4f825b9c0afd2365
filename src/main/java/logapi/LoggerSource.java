package logapi;

/**
 * Hands out the logger registered under a name.
 */
public interface LoggerSource {
    AppLogger getLogger(String name);
}
