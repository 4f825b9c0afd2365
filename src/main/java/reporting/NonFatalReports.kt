package reporting

import android.content.Context
import app.analytics.AppLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Records this failure (an exception, or a message made into one) as a non-fatal error under
 * [eventName], with the app's diagnostics, as AppLogger's failure reports do.
 */
fun Any.logNonFatalException(context: Context, eventName: String) {
    val crashlytics = FirebaseCrashlytics.getInstance()
    crashlytics.log(AppLogger.buildDiagnosticsString(context, null))
    crashlytics.setCustomKey(eventName, toString())
    crashlytics.recordException(this as? Throwable ?: Exception(toString()))
}
