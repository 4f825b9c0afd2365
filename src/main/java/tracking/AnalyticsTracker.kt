package tracking

import android.util.Log
import app.analytics.AnalyticsEvent

/**
 * Records the app's analytics events (see [AnalyticsEvent]) with their parameters. The events go
 * to the device log; no analytics service is linked here. setEnabled(false) stops recording.
 */
class AnalyticsTracker {
    var isEnabled = true
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun logEventWithParams(event: AnalyticsEvent, params: Map<String, Any?>) {
        if (isEnabled) Log.i(TAG, "event ${event.type} $params")
    }

    fun logEvent(event: AnalyticsEvent) = logEventWithParams(event, emptyMap())

    fun track(event: AnalyticsEvent) = logEvent(event)

    /** Records a named step that has no [AnalyticsEvent] of its own. */
    fun log(message: String) {
        if (isEnabled) Log.i(TAG, message)
    }

    companion object {
        private const val TAG = "AnalyticsTracker"

        @JvmField
        val instance = AnalyticsTracker()

        @JvmStatic fun getInstance(): AnalyticsTracker = instance
        @JvmStatic fun instance(): AnalyticsTracker = instance
        @JvmStatic fun getAnalytics(): AnalyticsTracker = instance
    }
}
