package app.analytics

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import es.zalvivo.webel.models.internal.RequestApiResult

/**
 * The first step of a Crashlytics report that [AppLogger.logErrorDialog] writes at once: the
 * diagnostics of the moment go to the log; support.CrashlyticsHelper then names the event and
 * records it.
 */
object AnalyticsUtils {

    /** Writes the diagnostics of [context] (with those of [apiResult], when given) to the log. */
    @JvmStatic
    fun buildEventParams(context: Context?, apiResult: RequestApiResult?, crashlytics: FirebaseCrashlytics): FirebaseCrashlytics {
        // Without a context there is nothing to read the diagnostics from.
        if (context != null) crashlytics.log(AppLogger.buildDiagnosticsString(context, apiResult))
        return crashlytics
    }
}
