package crash

import android.content.Context
import app.analytics.AppLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's crash reporting on Crashlytics. Once initialized, an uncaught exception first writes
 * the app's diagnostics (AppLogger.buildDiagnosticsString) to the report, then goes on to the
 * given handler, or to the one installed before when none is given.
 */
class CrashReporter {

    fun initialize(context: Context, handler: Thread.UncaughtExceptionHandler?) {
        val next = handler ?: Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                log(AppLogger.buildDiagnosticsString(context, null))
            } finally {
                next?.uncaughtException(thread, throwable)
            }
        }
    }

    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    companion object {
        @JvmField
        val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
