package logextras;

/**
 * Extra tag a trace call may carry; the loggers here pass it on or ignore it.
 */
public interface TraceExtra {
}
