package logging

import io.sentry.ILogger
import io.sentry.util.LogUtils

/** Logs a Sentry hint whose value is not of the expected type. */
class TypeMismatchLogger(private val logger: ILogger, private val kind: Int) {
    fun log(type: Class<*>, value: Any?) {
        LogUtils.logNotInstanceOf(type, value, logger)
    }
}
