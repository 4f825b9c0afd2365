/*
 * Turns a numeric notification type into a screen intent, reading the destination's identifiers
 * from the notification's extraCustomInfo map. createIntent picks one intent builder per type.
 * Each value is read with a safe cast, so a missing or non-String entry becomes null instead of
 * throwing. launch overrides the base: for types 3, 12 and 13 it first checks the stored user id,
 * then defers to the base launch. The base launch starts the intent only if it names a component.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import app.model.balanceViewerIntent
import app.model.serviceListClientIntent
import app.model.calendarViewIntent
import app.model.chatListIntent
import app.model.chatViewerIntent
import app.model.levelViewerIntent
import app.model.listingListIntent
import app.model.listingViewerIntent
import app.model.profileViewerIntent
import app.model.rateIntent
import app.model.requestViewerIntent
import app.model.leadProfessionalListIntent
import app.model.serviceViewerIntent
import es.zalvivo.webel.NotificationHandlerActivity
import es.zalvivo.webel.models.internal.notification.Notification

/**
 * Builds the screen intent for a notification; [type] selects the destination.
 */
internal class NotificationRouter(val appContext: Context, val appNotification: Notification, val type: Int) : BaseNotificationRouter(appContext, appNotification) {

    /**
     * Type 13, and any type above 12 or below 0, falls through to the else branch and opens the
     * service viewer.
     */
    override fun createIntent(): Intent? {
        val context = appContext
        val notification = appNotification
        return when(type){
            0 -> leadProfessionalListIntent(context, serviceRequestId = notification.extraCustomInfo["requestId"] as? String)
            // appMode arrives as text, as every field of a push does, and is parsed here.
            1 -> balanceViewerIntent(context, null, (notification.extraCustomInfo["appMode"] as? String)?.toIntOrNull())
            // Unlike the other fields, a missing or non-String date becomes an empty string rather
            // than null.
            2 -> calendarViewIntent(context, null, notification.extraCustomInfo["date"] as? String ?: "")
            3 -> {
                val chatId = notification.extraCustomInfo["chatId"] as? String
                val categoryId = notification.extraCustomInfo["categoryId"] as? String
                val client = notification.extraCustomInfo["client"] as? String
                val professional = notification.extraCustomInfo["professional"] as? String
                chatViewerIntent(context, null, client, professional, chatId, categoryId)
            }
            4 -> {
                val tabStatus = notification.extraCustomInfo["tabStatus"] as? String
                // A tab status of "2" becomes 2, while "x" or a missing entry becomes null.
                serviceListClientIntent(context, null, tabStatus?.toIntOrNull())
            }
            5 -> levelViewerIntent(context, null, notification.extraCustomInfo["listingId"] as? String)
            6 -> {
                val categoryId = notification.extraCustomInfo["categoryId"] as? String
                val workAreaId = notification.extraCustomInfo["workAreaId"] as? String
                listingListIntent(context, null, categoryId, workAreaId)
            }
            7 -> {
                val categoryId = notification.extraCustomInfo["categoryId"] as? String
                val professional = notification.extraCustomInfo["professional"] as? String
                val listingId = notification.extraCustomInfo["listingId"] as? String
                listingViewerIntent(context, null, categoryId, professional, listingId)
            }
            8 -> {
                // Generic push: forward every custom field as a string extra
                val intent = Intent(context, NotificationHandlerActivity::class.java)
                // This extra is set before the loop, so a custom field named push replaces this
                // boolean with a string extra.
                intent.putExtra("push", true)
                for ((key, value) in notification.extraCustomInfo) {
                    // Non-String values are sent as their text form, so a number 5 arrives as "5".
                    intent.putExtra(key, value.toString())
                }
                intent
            }
            9 -> profileViewerIntent(context, null, (notification.extraCustomInfo["appMode"] as? String)?.toIntOrNull())
            10 -> chatListIntent(context, null, (notification.extraCustomInfo["appMode"] as? String)?.toIntOrNull())
            11 -> {
                val serviceId = notification.extraCustomInfo["serviceId"] as? String
                val contractId = notification.extraCustomInfo["contractId"] as? String
                val ratingId = notification.extraCustomInfo["ratingId"] as? String
                val client = notification.extraCustomInfo["client"] as? String
                val professional = notification.extraCustomInfo["professional"] as? String
                // rateIntent takes the rating id first and has no null second argument, unlike the
                // other viewer builders here.
                rateIntent(context, ratingId, serviceId, contractId, client, professional)
            }
            12 -> {
                val requestId = notification.extraCustomInfo["requestId"] as? String
                val client = notification.extraCustomInfo["client"] as? String
                val professional = notification.extraCustomInfo["professional"] as? String
                requestViewerIntent(context, null, requestId, client, professional)
            }
            else -> {
                val serviceId = notification.extraCustomInfo["serviceId"] as? String
                val contractId = notification.extraCustomInfo["contractId"] as? String
                val client = notification.extraCustomInfo["client"] as? String
                val professional = notification.extraCustomInfo["professional"] as? String
                // Type 13 ends up here, so the service viewer is the destination that launch gates
                // on identity.
                serviceViewerIntent(context, null, serviceId, contractId, client, professional)
            }
        }
    }

    // These types are only opened when the current user is the client or the professional
    override fun launch() = when(type){
        3, 12, 13 -> {
            // If userId is missing, the value is an empty string, and the elvis operator also
            // covers a null result from getString.
            val me = appContext.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).getString("userId", "") ?: ""
            // Because me is never null, a missing client or professional entry (null) never
            // matches. For example, with userId "u1" and client "u1" the intent is launched, and
            // with no match launch returns false without starting anything.
            if (me == appNotification.extraCustomInfo["client"] as? String
                    || me == appNotification.extraCustomInfo["professional"] as? String) {
                super.launch()
            } else {
                false
            }
        }
        else -> super.launch()
    }
}
