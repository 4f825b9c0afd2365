/*
 * Turns a messaging alert into navigation. handleAlert reads the action type and its ids from the
 * alert's tags and asks the matching intent builder for a screen. It then either starts that
 * screen on the stored context or hands it to one of five result launchers.
 * configurePreviewLaunchers must run first, because context is lateinit and every launcher starts
 * as null. While a launcher is null, alerts routed through it open nothing, and alert types that
 * are not listed fall through to a no-op.
 */
package ui.home

import app.analytics.logger
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.analytics.AppLogger
import app.model.*
import app.model.AlertActionType.*
import tracking.AnalyticsTracker
import views.ViewFinder
import es.zalvivo.webel.models.internal.messaging.Alert

class AlertActionRouter {

    /**
     * Launches the service viewer intent for ALERT_CLIENT_SERVICES_DETAIL; while null, that alert
     * opens nothing.
     */
    var serviceCallback       : ActivityResultLauncher<Intent>? = null
    /**
     * Filled from deleteLauncher and used only for ALERT_MATCHES, to launch the request viewer.
     */
    var requestCallback       : ActivityResultLauncher<Intent>? = null
    /**
     * Filled from editListingLauncher and used only for ALERT_LEADS, to launch the lead
     * professional list.
     */
    var requestStatusCallback : ActivityResultLauncher<Intent>? = null
    /**
     * Launches the rating intent for ALERT_PROFESSIONAL_SERVICES_DETAIL.
     */
    var ratingCallback        : ActivityResultLauncher<Intent>? = null
    /**
     * Filled from modalLauncher and used only for ALERT_SERVICE_CLIENT, to launch the services
     * intent.
     */
    var tabCallback           : ActivityResultLauncher<Intent>? = null

    /**
     * Reading this before configurePreviewLaunchers throws UninitializedPropertyAccessException,
     * and every listed branch of handleAlert reads it.
     */
    lateinit var context       : Context

    /** Sets the context and the screen's result launchers before any alert is handled. */
    fun configurePreviewLaunchers(
        context: Context,
        serviceLauncher: ActivityResultLauncher<Intent>?,
        rateLauncher: ActivityResultLauncher<Intent>?,
        deleteLauncher: ActivityResultLauncher<Intent>?,
        editListingLauncher: ActivityResultLauncher<Intent>?,
        modalLauncher: ActivityResultLauncher<Intent>?,
    ) {
        this.context = context
        serviceCallback = serviceLauncher
        ratingCallback = rateLauncher
        // Parameter names differ from the fields they fill: deleteLauncher sets requestCallback,
        // editListingLauncher sets requestStatusCallback and modalLauncher sets tabCallback.
        requestCallback = deleteLauncher
        requestStatusCallback = editListingLauncher
        tabCallback = modalLauncher
    }

    companion object {
        init {
            // Runs once, when the class is loaded
            ViewFinder.register(AlertRouterSetup)
        }
    }

    /**
     * Every id is read through tags?.action?, so an alert with missing tags or action passes nulls
     * to its builder instead of failing here.
     */
    fun handleAlert(alert: Alert) {
        // Logs before dispatch; a missing type is interpolated as the text null rather than
        // raising an error.
        AppLogger.log(AnalyticsTracker.logger(), "OpenAlert: ${alert.tags?.action?.type?.name}")
        // A null type matches no branch and ends in the else no-op.
        when (alert.tags?.action?.type) {
            ALERT_CALENDAR_PROFESSIONAL -> {
                val inquiryDate = alert.tags?.action?.date
                // Builders called through ?.let may yield no intent, and then no screen opens.
                calendarViewIntent(context, null, inquiryDate)?.let {
                    context.startActivity(it)
                }
            }
            ALERT_LISTING_PROFESSIONAL -> {
                val listingId      = alert.tags?.action?.listingId
                val categoryId     = alert.tags?.action?.categoryId
                val professionalId = alert.tags?.action?.professionalId
                listingViewerIntent(
                    context, null, categoryId, professionalId, listingId
                )?.let {
                    context.startActivity(it)
                }
            }
            ALERT_LISTING_PERSONAL -> {
                val categoryId = alert.tags?.action?.categoryId
                val areaId     = alert.tags?.action?.workAreaId
                listingListIntent(context, null, categoryId, areaId).let {
                    context.startActivity(it)
                }
            }
            ALERT_MATCHES -> {
                val requestId      = alert.tags?.action?.requestId
                val clientId       = alert.tags?.action?.clientId
                val professionalId = alert.tags?.action?.professionalId
                // Goes through requestCallback rather than startActivity, so the result returns to
                // whoever registered that launcher; a null launcher drops the alert silently.
                requestViewerIntent(context, null, requestId, clientId, professionalId)?.let {
                    requestCallback?.launch(it)
                }
            }
            ALERT_LEADS -> {
                val requestId = alert.tags?.action?.requestId
                leadProfessionalListIntent(context, serviceRequestId = requestId)?.let {
                    // Like the other four launcher branches, both the intent and the launcher must
                    // be non-null for anything to open.
                    requestStatusCallback?.launch(it)
                }
            }
            ALERT_CLIENT_SERVICES_DETAIL -> {
                val contractId     = alert.tags?.action?.contractId
                val serviceId      = alert.tags?.action?.serviceId
                val clientId       = alert.tags?.action?.clientId
                val professionalId = alert.tags?.action?.professionalId
                serviceViewerIntent(
                    context, null, serviceId, contractId, clientId, professionalId
                )?.let {
                    serviceCallback?.launch(it)
                }
            }
            ALERT_CLIENT_SERVICES_LIST -> {
                val tabStatus = alert.tags?.action?.tabStatus
                serviceListClientIntent(context, null, tabStatus).let {
                    context.startActivity(it)
                }
            }
            ALERT_PROFESSIONAL_SERVICES_DETAIL -> {
                val contractId = alert.tags?.action?.contractId
                val serviceId  = alert.tags?.action?.serviceId
                val ratingId   = alert.tags?.action?.ratingId
                val clientId   = alert.tags?.action?.clientId
                val professionalId = alert.tags?.action?.professionalId
                // Unlike most builders here, rateIntent takes no null second argument; ratingId
                // comes right after the context.
                rateIntent(context,
                    ratingId, serviceId,
                    contractId, clientId,
                    professionalId
                )?.let {
                    // The rating screen is opened for the professional detail alert, with its
                    // result going to ratingCallback.
                    ratingCallback?.launch(it)
                }
            }
            ALERT_PROFESSIONAL_SERVICES_LIST -> {
                val myConfig = alert.tags?.action?.appMode
                // The alert's appMode is passed through as the third argument, as in the balance
                // and profile branches.
                profileTabIntent(context, null, myConfig)?.let {
                    context.startActivity(it)
                }
            }
            ALERT_CHAT_CLIENT -> {
                val chatId         = alert.tags?.action?.chatId
                val clientId       = alert.tags?.action?.clientId
                val categoryId     = alert.tags?.action?.categoryId
                val professionalId = alert.tags?.action?.professionalId
                chatViewerIntent(context, null,
                    clientId, professionalId, chatId,
                    categoryId
                ).let {
                    context.startActivity(it)
                }
            }
            ALERT_BOOKING_LIST -> {
                bookingListIntent(context, null).let {
                    context.startActivity(it)
                }
            }
            ALERT_PAYMENT_LIST -> {
                paymentsIntent(context).let {
                    context.startActivity(it)
                }
            }
            ALERT_HOME -> {
                homeIntent(context).let {
                    context.startActivity(it)
                }
            }
            ALERT_PROFESSIONAL_LEVEL_DETAIL -> {
                val listingId = alert.tags?.action?.listingId
                levelViewerIntent(context, null, listingId).let {
                    context.startActivity(it)
                }
            }
            ALERT_BALANCE -> {
                val myConfig = alert.tags?.action?.appMode
                balanceViewerIntent(context, null, myConfig).let {
                    context.startActivity(it)
                }
            }
            ALERT_SERVICE_CLIENT -> {
                servicesIntent(context)?.let {
                    // Routed to tabCallback, the launcher that configurePreviewLaunchers takes as
                    // modalLauncher.
                    tabCallback?.launch(it)
                }
            }
            ALERT_REFERRAL -> {
                referralViewIntent(context, null).let {
                    context.startActivity(it)
                }
            }
            ALERT_PROFILE -> {
                val myConfig = alert.tags?.action?.appMode
                profileViewerIntent(context, null, myConfig).let {
                    context.startActivity(it)
                }
            }
            else -> Unit
        }
    }
}
