package kotlin

import kotlin.internal.IMPLEMENTATIONS

/**
 * Appends the specified exception to the *exceptions that were suppressed*
 * in order to deliver this exception.
 *
 * @see [Throwable.addSuppressed]
 */
public fun Throwable.addSuppressed(exception: Throwable) {
    // Suppressing an exception in itself is skipped, since Throwable.addSuppressed rejects
    // self-suppression.
    if (this !== exception) IMPLEMENTATIONS.addSuppressed(this, exception)
}

/**
 * Returns the full stack trace of this exception,
 * including the stack traces of all the suppressed exceptions and
 * all the underlying causes as if they were printed using [Throwable.printStackTrace].
 */
public fun Exception.stackTraceToString(): String {
    val sw = java.io.StringWriter()
    val pw = java.io.PrintWriter(sw)
    this.printStackTrace(pw)
    // Flushing before reading ensures all buffered trace text reaches the StringWriter.
    pw.flush()
    return sw.toString()
}
