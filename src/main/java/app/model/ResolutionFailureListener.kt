/*
 * Handles a failed location settings check by showing the system dialog that can fix it. Only
 * ResolvableApiException is acted on, and other failures are dropped silently. The dialog goes
 * through the given launcher when there is one, otherwise through the activity. A failure to send
 * the pending intent is reported to Crashlytics with user keys.
 */
package app.model

import support.CrashlyticsHelper
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import app.analytics.AppLogger
import es.zalvivo.webel.core.singletons.UserSingleton
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import tracking.AnalyticsTracker

class ResolutionFailureListener(
    private val resultLauncher: ActivityResultLauncher<IntentSenderRequest>?,
    private val activity: Activity
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        if (exception is ResolvableApiException) {
            val resolvable = exception
            val launcher = resultLauncher
            try {
                // Without a launcher the resolution starts from the activity with request code
                // 104, which the activity has to match in onActivityResult.
                if (launcher != null) {
                    // An empty fill-in intent and zero flag mask and values leave the resolution's
                    // pending intent as it is.
                    val request = IntentSenderRequest.Builder(resolvable.resolution.intentSender)
                        .setFillInIntent(Intent())
                        .setFlags(0, 0)
                        .build()
                    launcher.launch(request)
                } else {
                    (resolvable as ResolvableApiException).startResolutionForResult(activity, 104)
                }
            } catch (sendIntentException: IntentSender.SendIntentException) {
                val activityRef = activity
                AppLogger.instance.let { loggerInstance ->
                    AnalyticsTracker.getInstance()
                    // Logs the diagnostics string built for this activity before the failure is
                    // recorded, so the log goes with the report.
                    Analytics2.getInstance().log(AppLogger.buildDiagnosticsString(activityRef, null))
                    val pref = Analytics2.getInstance()
                    CrashlyticsHelper.recordFailure(
                        "Gps send intent exception",
                        CrashlyticsHelper.withUserKeys(
                            UserSingleton, pref,
                            "GpsSendIntentException", "Gps send intent exception"
                        )
                    )
                }
            }
        }
    }
}
