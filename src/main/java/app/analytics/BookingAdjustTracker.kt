/*
 * Sends Adjust booking events, adding every parameter to both the partner set and the callback
 * set. The instance side holds an optional context for reading the stored user ID. The companion
 * side adds booking and location parameters and does the sending. Each send is first logged at
 * WARNING level through AppLogger, which leaves a Crashlytics breadcrumb and a Timber line.
 */
package app.analytics

import android.content.Context
import app.util.StringManagerProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import java.io.Serializable
import app.model.LogLevel as LogLevel2

class BookingAdjustTracker : Serializable {
    /**
     * While this is null, addUserParameters adds no user_id at all.
     */
    var context: Context? = null

    fun addUserParameters(event: AdjustEvent): AdjustEvent {
        context?.let {
            // Reads userId from the private userPreferences file; a missing value is sent as an
            // empty string.
            event.addPartnerParameter("user_id", it.getSharedPreferences("userPreferences", 0).getString("userId", "") ?: "")
            event.addCallbackParameter("user_id", it.getSharedPreferences("userPreferences", 0).getString("userId", "") ?: "")
        }
        return event
    }

    companion object {
        /**
         * Built on first use by SingletonFactory type 0. The property is typed as Any, hence the
         * cast in getInstance.
         */
        val instance by lazy(SingletonFactory.trackerFactory)

        fun getInstance(): BookingAdjustTracker {
            return instance as BookingAdjustTracker
        }

        fun addBookingParameters(
            event: AdjustEvent,
            amountPaid: Int,
            frequency: Int
        ) {
            // Values are sent as decimal text, so an amount of 2500 becomes "2500".
            event.addPartnerParameter("booking_amount_paid", amountPaid.toString())
            event.addPartnerParameter("booking_frequency", frequency.toString())
            event.addCallbackParameter("booking_amount_paid", amountPaid.toString())
            event.addCallbackParameter("booking_frequency", frequency.toString())
        }

        fun addLocationParameters(
            event: AdjustEvent,
            cityId: String,
            worAreaId: String
        ) {
            event.addPartnerParameter("city_id", cityId)
            event.addPartnerParameter("work_area_id", worAreaId)
            event.addCallbackParameter("city_id", cityId)
            event.addCallbackParameter("work_area_id", worAreaId)
        }

        fun trackEvent(event: AdjustEvent) {
            // Logs the event token and partner parameters before handing the event to Adjust.
            AppLogger.getInstance().logWithLevel("AdjustEvent: ${event.eventToken}, ${event.partnerParameters}", LogLevel2.WARNING)
            Adjust.trackEvent(event)
        }
    }

    /** Sends the Adjust event of [eventToken] with the user's parameters. */
    fun trackEvent(eventToken: String) {
        trackEvent(addUserParameters(AdjustEvent(eventToken)))
    }

    fun trackBookingPrimary(
        amountPaid: Int,
        frequency: Int,
        cityId: String,
        workAreaId: String
    ) {
        val event = AdjustEvent("jmhx56").also { adjustEvent ->
            addUserParameters(adjustEvent)
            addBookingParameters(adjustEvent, amountPaid, frequency)
            addLocationParameters(adjustEvent, cityId, workAreaId)
        }
        // Passing an AdjustEvent selects the companion's trackEvent, not the String overload.
        trackEvent(event)
    }

    fun trackBookingSecondary(
        amountPaid: Int,
        frequency: Int,
        cityId: String,
        workAreaId: String
    ) {
        val event = AdjustEvent("1h19ol").also { adjustEvent ->
            addUserParameters(adjustEvent)
            addBookingParameters(adjustEvent, amountPaid, frequency)
            addLocationParameters(adjustEvent, cityId, workAreaId)
        }
        trackEvent(event)
    }
}

/**
 * The app's one [BookingAdjustTracker], handed out by StringManagerProvider like its other
 * managers (written here because StringManagerProvider builds before this class can).
 */
fun StringManagerProvider.bookingTracker(): BookingAdjustTracker = BookingAdjustTracker.getInstance()
