package logging

import app.analytics.AppLogger

/**
 * Where the screens that turn places into addresses report a failing geocoder: every message goes
 * to the app's log as a warning. [logger] and [tree] are the names some callers reach it under.
 */
object GeocoderLogger {
    val logger: GeocoderLogger get() = this
    val tree: GeocoderLogger get() = this

    fun log(format: String, vararg args: Any?) = AppLogger.logWarning(String.format(format, *args))

    fun logThis(message: String) = AppLogger.logWarning(message)

    fun warn(e: Throwable, message: String) = AppLogger.logWarning("$message: ${e.message}")

    fun error(e: Throwable, message: String, vararg args: Any?) =
        AppLogger.logWarning(String.format(message, *args) + ": ${e.message}")
}
