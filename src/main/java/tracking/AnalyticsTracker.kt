package tracking

import android.content.Context
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import app.analytics.AnalyticsEvent
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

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

    /** Records a step that the screen [activity] reached, by the screen's name. */
    fun track(activity: Activity) = log("track ${activity.javaClass.simpleName}")

    /** The client's payment methods changed (a card was added or removed). */
    fun onPaymentMethodsChanged() = log("PaymentMethodsChanged")

    /** The booking came back changed from the screen that edits it. */
    fun onBookingDataUpdated() = log("BookingDataUpdated")

    /** Records a named step that has no [AnalyticsEvent] of its own. */
    fun log(message: String) {
        if (isEnabled) Log.i(TAG, message)
    }

    /** Records a handled error under its own key, with the message that describes it. */
    fun recordError(context: Context, key: String, message: String, error: Exception) {
        if (isEnabled) Log.e(TAG, "$key: $message (${context.javaClass.simpleName})", error)
    }

    companion object {
        private const val TAG = "AnalyticsTracker"

        @JvmField
        val instance = AnalyticsTracker()

        @JvmStatic fun getInstance(): AnalyticsTracker = instance
        @JvmStatic fun instance(): AnalyticsTracker = instance
        @JvmStatic fun getAnalytics(): AnalyticsTracker = instance

        /** A 512 by 512 black on white bitmap of [content] encoded as [format] (a QR code, say). */
        @JvmStatic
        fun generateQrBitmap(content: String, format: BarcodeFormat): Bitmap {
            val matrix = MultiFormatWriter().encode(content, format, 512, 512)
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            for (x in 0 until matrix.width) {
                for (y in 0 until matrix.height) {
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            return bitmap
        }
    }
}
