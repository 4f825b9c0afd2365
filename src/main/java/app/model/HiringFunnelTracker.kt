package app.model

import app.analytics.current
import tracking.AnalyticsTracker
import android.content.Context
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import app.analytics.AppLogger
import app.util.AppUtils
import java.io.Serializable
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * A class to track a user's progress through the hiring funnel.
 *
 * This class manages a unique `funnelId` to correlate different
 * events of the funnel. Each event is wrapped in a `JsonObject`
 * and sent asynchronously when a [context] is set.
 */
class HiringFunnelTracker : Serializable {
    /**
     * Set only by trackSelectCategory; while it is null every other track method sends nothing.
     */
    var funnelId: String? = null   // unique id correlating the events of one funnel session
    @Transient
    var context:Context?=null

    /**
     * Restores the funnel of a recreated activity: later events go out under the saved funnelId.
     */
    fun setFunnelIdLoggerInstance(context: Context, funnelId: String) {
        this.context = context
        this.funnelId = funnelId
    }

    /**
     * Tracking of the funnel step of selecting a category
     */
    fun trackSelectCategory(categoryId: String,
                            workAreaId: String,
                            loggedClient: Boolean) {
        // generate a funnelId for this session
        funnelId = UUID.randomUUID().toString()
        // Always non-null here, since it was just assigned.
        funnelId?.let {
            val postModel = JsonObject()
            val hiringFunnelEvent = JsonObject()
            postModel.addProperty("funnelID", it)
            postModel.addProperty("categoryID", categoryId)
            postModel.addProperty("workareaID", workAreaId)
            postModel.addProperty("logged_client", loggedClient)
            hiringFunnelEvent.addProperty(
                    "eventName",
                    HiringFunnelEvent.HiringFunnelSelectCategory.value)
            hiringFunnelEvent.add("eventData", postModel)
            sendEvent(hiringFunnelEvent)
            AppLogger.logWarning(AnalyticsTracker.current(), "hiringFunnelSelectCategory")
        }
    }

    /**
     * Tracking of the funnel step of selecting a professional
     */
    fun trackSelectProfessional() {
        // Ignored until a category has been selected in this instance.
        funnelId?.let {
            val postModel = JsonObject()
            val hiringFunnelEvent = JsonObject()
            postModel.addProperty("funnelID", it)
            hiringFunnelEvent.addProperty(
                "eventName",
                HiringFunnelEvent.HiringFunnelSelectProfessional.value)
            hiringFunnelEvent.add("eventData", postModel)
            sendEvent(hiringFunnelEvent)
            AppLogger.logWarning(AnalyticsTracker.current(), "hiringFunnelSelectProfessional")
        }
    }

    /**
     * Tracking of the funnel step of selecting the service frequency
     */
    fun trackServiceFrequency(frequencyType: Int) {
        // Ignored until a category has been selected; frequencyType is stored under
        // frequency_type.
        funnelId?.let {
            val selectProQuestionAnswersPayload = JsonObject()
            val hiringFunnelEvent = JsonObject()
            selectProQuestionAnswersPayload.addProperty("funnelID", it)
            // Sets frequency_type on the payload through r.
            selectProQuestionAnswersPayload.addProperty("frequency_type", frequencyType)
            hiringFunnelEvent.addProperty(
                "eventName",
                HiringFunnelEvent.HiringFunnelServiceFrequency.value)
            hiringFunnelEvent.add("eventData", selectProQuestionAnswersPayload)
            sendEvent(hiringFunnelEvent)
            AppLogger.logWarning(AnalyticsTracker.current(), "hiringFunnelGarreRio")
        }
    }

    /**
     * Tracking of the funnel step of selecting dates
     */
    fun trackDatesSelected() {
        // Ignored until a category has been selected.
        funnelId?.let {
            val datesAndTimesPayload = JsonObject()
            val hiringFunnelEvent = JsonObject()
            datesAndTimesPayload.addProperty("funnelID", it)
            hiringFunnelEvent.addProperty(
                "eventName",
                HiringFunnelEvent.HiringFunnelDatesSelected.value)
            hiringFunnelEvent.add("eventData", datesAndTimesPayload)
            sendEvent(hiringFunnelEvent)
            AppLogger.logWarning(AnalyticsTracker.current(), "hiringFunnelDatesSelected")
        }
    }

    /**
     * Tracking of the funnel step of adding a payment method
     */
    fun trackPaymentMethodAdded() {
        // Ignored until a category has been selected.
        funnelId?.let {
            val funnelIdForEvent = JsonObject()
            val hiringFunnelEvent = JsonObject()
            funnelIdForEvent.addProperty("funnelID", it)
            hiringFunnelEvent.addProperty(
                "eventName",
                HiringFunnelEvent.HiringFunnelPaymentMethodAdded.value)
            hiringFunnelEvent.add("eventData", funnelIdForEvent)
            sendEvent(hiringFunnelEvent)
            AppLogger.logWarning(AnalyticsTracker.current(), "hiringFunnelPaymentMethodAdded")
        }
    }

    /**
     * Tracking step of the funnel (select pay remember step)
     */
    fun trackRememberStep(payMethod:Boolean) {
        // Ignored until a category has been selected; payMethod is stored under pay_method.
        funnelId?.let {
            val funnelIdForEvent = JsonObject()
            val hiringFunnelEvent = JsonObject()
            funnelIdForEvent.addProperty("funnelID", it)
            funnelIdForEvent.addProperty("pay_method",payMethod)
            hiringFunnelEvent.addProperty("eventName",HiringFunnelEvent.HiringFunnelRememberStep.value)
            hiringFunnelEvent.add("eventData", funnelIdForEvent)
            sendEvent(hiringFunnelEvent)
            AppLogger.logWarning(AnalyticsTracker.current(), "hiringFunnelRememberStep")
        }
    }

    /**
     * Tracking step of the funnel (select user data step - available)
     */
    fun trackCheckAvailability() {
        // Ignored until a category has been selected.
        funnelId?.let {
            val funnelIdForEvent = JsonObject()
            val hiringFunnelEvent = JsonObject()
            funnelIdForEvent.addProperty("funnelID", it)
            hiringFunnelEvent.addProperty("eventName",HiringFunnelEvent.HiringFunnelCheckAvailability.value)
            hiringFunnelEvent.add("eventData", funnelIdForEvent)
            sendEvent(hiringFunnelEvent)
            AppLogger.logWarning(AnalyticsTracker.current(), "hiringFunnelCheckAvailability")
        }
    }



    /**
     * Sending is dropped without notice when context is null; the event is synced on a background
     * coroutine scope, so the caller never waits for it.
     */
    fun sendEvent(eventData: JsonObject) {
        context?.let { context ->
            CoroutineScope(Dispatchers.Default).launch {
                AppUtils.syncUserData(context, eventData)
            }
        }
    }

    companion object {
        /**
         * Built once on first access by trackerFactory; every caller shares this instance and its
         * funnelId.
         */
        val instance: HiringFunnelTracker by lazy { SingletonFactory.trackerFactory() as HiringFunnelTracker }
    }
}
