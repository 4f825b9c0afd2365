/*
 * Turns deep-link parameters into Android Intents for the app's screens, returning null whenever a
 * guard fails, most often when the stored user id is blank. Each builder follows one of two paths.
 * With no incoming intent, it creates a SnackbarBuilder with skipLaunch set and asks it for the
 * screen's intent. With an incoming intent, it tags that intent with a "deepLinkType" screen
 * constant plus the raw parameters, often "appMode" too. Many builders pick a target mode (client
 * or professional) and request a new task when it differs from the mode stored in AppPreferences.
 * Screens tied to one request, service or chat also require the stored user id to match the client
 * or professional id, and log an error dialog otherwise.
 */
package app.model

import app.model.ActivityNavigator as SnackbarBuilder
import app.model.ScreenType2 as ScreenType
import android.content.Context
import android.content.Intent
import app.analytics.AppLogger
import app.broadcast.receivers.ApiContext
import app.util.AppUtils
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.payments.payment.bookings.bookingsList.BookingsListActivity
import es.zalvivo.webel.domain.payments.payment.refundViewer.RefundViewerActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.RequestApiResult
import java.util.Calendar
import java.util.Date

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Profile  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun profileTabIntent(context: Context, intent: Intent?, registerSourceV: Int?): Intent?
{
    // Both the mode value and a non-blank stored user id are required; a null mode, such as a link
    // missing that parameter, yields no intent at all.
    if (registerSourceV == null || AppPreferences.getUserId(context).isBlank()) {
        return null
    }

    if (intent == null){
        // With no incoming intent, a home intent on the profile tab is built, always as a new
        // task, with the mode decoded from the raw int by User.getRegisterSource.
        return SnackbarBuilder(
            context = context,
            newTask = true,
            registerSource = User.getRegisterSource(registerSourceV)
        ).apply { skipLaunch = true }
            .homeIntent(destination = HomeDestination.PROFILE)
    } else {
        // An incoming intent is reused rather than replaced: it is tagged as a profile-tab deep
        // link and carries the decoded mode under "appMode".
        return intent.apply {
            putExtra("deepLinkType", ScreenType.PROFILE_TAB)
            putExtra("appMode", User.getRegisterSource(registerSourceV))
        }
    }
}

/**
 * A known ratingId opens the rating viewer directly. Otherwise a review flow is built for
 * whichever party the stored user id matches, with the app mode set to that party. Every path that
 * falls out of the nested ifs ends at the final return null.
 */
fun rateIntent(context: Context, ratingId: String?, serviceId: String?,
               contractId: String?, clientId: String?, professionalId: String?) : Intent?
{
    //No deberia abrir la pantalla de calificar un servicio si el usuario no es el cliente o profesional
    if (!clientId.isNullOrBlank() || !professionalId.isNullOrBlank() || ratingId != null)
        // This check runs only when a party id is non-blank or a ratingId exists; with a ratingId
        // it is true at once, so service and contract ids matter only on the review path.
        if (serviceId != null || contractId != null || ratingId != null) {
            //Si tengo ratingId abro el viewer de rating directamente
            return if (ratingId != null) {
                // Even with a ratingId, a blank stored user id gives null.
                if (!AppPreferences.getUserId(context).isBlank()) {
                    SnackbarBuilder(context).apply {
                        skipLaunch = true
                    }.ratingViewerIntent(ratingId)
                } else {
                    null
                }
            } else {
                //Sino pregunto el user id
                val reviewIntent = if (contractId != null && !AppPreferences.getUserId(context).isBlank()) {
                    // The review flow is built only when contractId is present and the user id is
                    // non-blank; for example, serviceId "s1" with a null contractId leaves
                    // reviewIntent null, so the branches below return null.
                    SnackbarBuilder(context).apply {
                        skipLaunch = true
                    }.reviewFlowIntent(serviceId, contractId)
                } else {
                    null
                }
                // The stored user id is compared with clientId first, so if both party ids are
                // equal the client branch wins.
                when (AppPreferences.getUserId(context)) {
                    clientId -> {
                        // The user is the client while the app sits in professional mode, so
                        // setFlags replaces any flags with NEW_TASK plus CLEAR_TASK, and the
                        // client-mode screen starts in a fresh task.
                        if (AppPreferences.getRegisterSource(context) == User.RegisterSource.Professional && reviewIntent != null) {
                            reviewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // The safe call leaves a null reviewIntent untouched, so a client match
                        // without contractId still returns null.
                        reviewIntent?.putExtra("appMode", User.RegisterSource.Client)
                        reviewIntent
                    }
                    professionalId -> {
                        // Mirrors the client branch: a professional reached while the app is in
                        // client mode gets a cleared new task.
                        if (AppPreferences.getRegisterSource(context) == User.RegisterSource.Client && reviewIntent != null) {
                            reviewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        reviewIntent?.putExtra("appMode", User.RegisterSource.Professional)
                        reviewIntent
                    }
                    else -> {
                        (context as? ApiContext)?.also {
                            var requestApiResult = RequestApiResult().apply {
                                // The result passed to the logger carries the
                                // not-allowed-to-see-service code, and the message records every
                                // id involved.
                                errorInfo.internalCode = ApiErrorCode.UserNotAllowedToSeeService
                            }
                            AppLogger.instance.logErrorDialog(
                                context,
                                apiRes = requestApiResult,
                                message = "CreateRateIntent no match client or professional, UserId: ${AppPreferences.getUserId(
                                    context
                                )}, ClientId: $clientId, ProfessionalId: $professionalId, RatingId: $ratingId, ServiceId: $serviceId, ContractId: $contractId"
                            )
                        }
                        null
                    }
                }
            }
        }

    // Reached when no party id and no ratingId are given, or when serviceId, contractId and
    // ratingId are all null.
    return null
}

fun profileViewerIntent(context: Context, intent: Intent?, appMode: Int?): Intent?
{
    // Same guards as the profile tab: a mode value and a non-blank user id.
    if (appMode == null || AppPreferences.getUserId(context).isBlank()) {
        return null
    }

    if (intent == null) {
        // Opens the user's own profile, passing the stored user id, in the requested mode; unlike
        // the profile tab, no newTask argument is given.
        return SnackbarBuilder(context, registerSource = User.getRegisterSource(appMode)).apply {
            skipLaunch = true
        }.myProfileIntent(AppPreferences.getUserId(context))
    } else {
        return intent.apply {
            putExtra("appMode", User.getRegisterSource(appMode))
            putExtra("deepLinkType", ScreenType.PROFILE_VIEWER)
        }
    }
}

fun homeIntent(context: Context) : Intent?
{
    // The target mode is client, and a new task is requested only when the stored mode is
    // professional.
    return if (AppPreferences.getUserId(context).isBlank()) {
        null
    } else {
        //Mandar a la pantalla de Referidos (Commons)
        SnackbarBuilder(context, newTask = AppPreferences.getRegisterSource(context) == User.RegisterSource.Professional,
            registerSource = User.RegisterSource.Client).apply {
            skipLaunch = true
        }.bringFriendsEarnMoneyIntent()
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Chat List  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun chatListIntent(context: Context, intent: Intent?, registerSourceV: Int?) : Intent?
{
    // Without a mode there is nothing to decode, so no intent is built.
    if (registerSourceV == null) {
        return null
    }

    if (AppPreferences.getUserId(context).isBlank()) {
        return null
    }

    if (intent == null) {
        // Always requested as a new task, whatever the stored mode, and opens home on the chat
        // destination.
        return SnackbarBuilder(context, newTask = true, registerSource = User.getRegisterSource(registerSourceV)).apply {
            skipLaunch = true
        }.homeIntent(destination = HomeDestination.CHAT)
    } else {
        // The incoming intent is tagged as a chat-list link with the decoded mode.
        return intent.apply {
            putExtra("deepLinkType", ScreenType.CHAT_LIST)
            putExtra("appMode", User.getRegisterSource(registerSourceV))
        }
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Balance Viewer  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun balanceViewerIntent(context: Context, intent: Intent?, appMode: Int?) : Intent?
{
    //No deja abrir la pantalla si no hay userId
    if (appMode == null) {
        return null
    }

    if (AppPreferences.getUserId(context).isBlank()) {
        return null
    }

    //Sin perfil profesional no se puede abrir en modo profesional
    if (UserSingleton.user.isUserLogged() && User.getRegisterSource(appMode) ==  User.RegisterSource.Professional && !UserSingleton.user.hasProfessional()){
        // Reached when a logged user asks for professional mode without a professional profile;
        // when UserSingleton reports no logged user, this check does not block.
        return null
    }

    if (intent == null) {
        // Client mode opens the client balance, and any other decoded mode opens the professional
        // balance. In both, newTask is true only when the requested mode differs from the stored
        // one, e.g. stored Client with appMode decoding to Professional gives true.
        return if (User.getRegisterSource(appMode) ==  User.RegisterSource.Client) {
            SnackbarBuilder(context, newTask = AppPreferences.getRegisterSource(context) != User.getRegisterSource(appMode),
                registerSource = User.getRegisterSource(appMode)).apply {
                skipLaunch = true
            }.myClientBalanceIntent()
        } else {
            SnackbarBuilder(context, newTask = AppPreferences.getRegisterSource(context) != User.getRegisterSource(appMode),
                registerSource = User.getRegisterSource(appMode)).apply {
                skipLaunch = true
            }.myProfessionalBalanceIntent()
        }
    } else {
        // The incoming intent gets the decoded mode and the balance-viewer type.
        return intent.apply {
            putExtra("appMode", User.getRegisterSource(appMode))
            putExtra("deepLinkType", ScreenType.BALANCE_VIEWER)
        }
    }
}


//////////////////////////////////////////////////////////////////////
/////////////////////////////  Request Viewer  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun requestViewerIntent(context: Context, intent: Intent?, requestId: String?, clientId: String?, professionalId: String?): Intent?
{
    // A request link without its id cannot open anything.
    if (requestId == null) {
        return null
    }

    // At least one party id must be non-blank before the party check below.
    if (clientId.isNullOrBlank() && professionalId.isNullOrBlank())
        return null

    //El usuario logueado debe ser el cliente o el profesional
    if (AppPreferences.getUserId(context) != clientId && AppPreferences.getUserId(context) != professionalId) {
        // Reached when the stored user id equals neither party id; the error is logged with a
        // dialog and no intent is returned.
        var requestApiResult = RequestApiResult().apply {
            errorInfo.internalCode = ApiErrorCode.UserNotAllowedToSeeRequest
        }
        AppLogger.instance.logErrorDialog(context, apiRes = requestApiResult, message = "CreateRequestViewerIntent no match client or professional, UserId: ${AppPreferences.getUserId(context)}, ClientId: $clientId, ProfessionalId: $professionalId, RequestId: $requestId")
        return null
    }

    return if (intent == null) {
        // The mode follows the party the user matched: clientId gives client mode, otherwise
        // professional. newTask comes from isCurrentUserParty, which is true when that party
        // differs from the stored mode.
        return SnackbarBuilder(  context,
                                    newTask = isCurrentUserParty(context, clientId, professionalId),
                                    registerSource = if (AppPreferences.getUserId(context) == clientId) User.RegisterSource.Client else User.RegisterSource.Professional)
            .apply {
                skipLaunch = true
            }.requestViewerIntent(requestId)
    } else {
        // The incoming intent carries the request id and both party ids unchanged, with no mode
        // extra.
        intent.apply {
            putExtra("deepLinkType", ScreenType.REQUEST_VIEWER)
            putExtra("requestId", requestId)
            putExtra("clientId", clientId)
            putExtra("professionalId", professionalId)
        }
    }
}


//////////////////////////////////////////////////////////////////////
/////////////////////////////  Listing Viewer  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun listingViewerIntent(context: Context, intent: Intent?, categoryId: String?, professionalId: String?, listingId: String?): Intent?
{
    //Si soy yo mismo y no tengo el listingId no hago nada
    if (AppPreferences.getUserId(context) == professionalId && listingId == null)
        // Own listing with no listingId: there is no listing to show.
        return null

    //Si no soy yo, no tengo profesional ni listing id no sigo
    if (AppPreferences.getUserId(context) != professionalId && listingId == null && professionalId == null)
        // Another user's listing needs at least a professionalId or a listingId.
        return null

    //Sin la categoria no puedo ir al listingViewer
    if (categoryId == null)
        // Both builder paths need categoryId, so it is checked after the party rules.
        return null

    if (intent == null){
        //Si soy yo mismo puedo ir al listing details
        if (AppPreferences.getUserId(context) == professionalId){
            if (listingId == null)
                return null

            return SnackbarBuilder( context,
                                    newTask = AppPreferences.getRegisterSource(context) == User.RegisterSource.Client,
                                    registerSource = User.RegisterSource.Professional).apply {
                skipLaunch = true
            }.listingDetailsIntent(listingId)
        }else{
            //Si no soy yo voy al viewer
            return SnackbarBuilder( context,
                                    newTask = AppPreferences.getRegisterSource(context) == User.RegisterSource.Professional,
                                    registerSource = User.RegisterSource.Client).apply {
                // Other users' listings open the viewer in client mode, with a new task when the
                // stored mode is professional; professionalId or listingId may be null here, but
                // the earlier guard keeps one of them.
                skipLaunch = true
            }.listingViewerIntent(professionalId = professionalId, listingId = listingId, categoryId = categoryId)
        }
    } else {
        // The incoming intent gets all three ids exactly as received, nulls included.
        return intent.apply {
            putExtra("deepLinkType", ScreenType.LISTING_VIEWER)
            putExtra("categoryId", categoryId)
            putExtra("professionalId", professionalId)
            putExtra("listingId", listingId)
        }
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Refund Viewer  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun refundViewerIntent(context: Context, intent: Intent?, refundId: String?): Intent?
{
    //Si no tengo id no sigo
    if (refundId.isNullOrBlank()) {
        // A null or blank refundId stops here.
        return null
    }

    //Si no esta logeado no puedo ir a esta pantalla
    if (AppPreferences.getUserId(context).isBlank()) {
        return null
    }

    // Without an incoming intent, a RefundViewerActivity intent carrying refundId is handed to the
    // builder's launch, in client mode, with a new task when the stored mode is professional. A
    // null result from launch passes through the safe call below.
    return if (intent == null) {
        SnackbarBuilder(context, newTask = AppPreferences.getRegisterSource(context) == User.RegisterSource.Professional,
            registerSource = User.RegisterSource.Client).apply {
            skipLaunch = true
        }.let { builder ->
            builder.launch( Intent(builder.context, RefundViewerActivity::class.java).apply {
                putExtra("refundId", refundId)
            })
        }
    } else {
        intent
    }?.apply {
        putExtra("refundId", refundId)
        putExtra("deepLinkType", ScreenType.REFUND_VIEWER)
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Listing List  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun listingListIntent(context: Context, intent: Intent?, categoryId: String?, serviceAreaId: String?): Intent?
{
    //Si no tengo categoria no abro la pantalla de lista de perfiles
    if (categoryId == null)
        // The profile list cannot open without a category.
        return null

    if (intent == null) {
        // Listing lists open in client mode; a new task is needed only when the stored mode is
        // professional.
        val isAppModeProfessional = AppPreferences.getRegisterSource(context) == User.RegisterSource.Professional
        return SnackbarBuilder( context,
                                newTask = isAppModeProfessional,
                                registerSource = User.RegisterSource.Client).apply {
            skipLaunch = true
        }.listingListIntent(categoryId = categoryId, workAreaId = serviceAreaId)
    } else {
        return intent.apply {
            putExtra("deepLinkType", ScreenType.LISTING_LIST)
            putExtra("categoryId", categoryId)
            // The service area is stored under "workAreaId" and may be null.
            putExtra("workAreaId", serviceAreaId)
        }
    }
}


//////////////////////////////////////////////////////////////////////
/////////////////////////////  Min Price Editor  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun minPriceEditorIntent(context: Context, intent: Intent?): Intent?
{
    //Si no esta logueado no puedo usar esta funcionalidad
    return if (AppPreferences.getUserId(context).isBlank())
        null
    else {
        // The shared safe call below tags both the built minimum-price intent and an incoming one
        // with the deep-link type.
        if (intent == null) {
            // Opens in professional mode, with a new task when the stored mode is Client.
            SnackbarBuilder(context, newTask = AppPreferences.getRegisterSource(context) == User.RegisterSource.Client,
                registerSource = User.RegisterSource.Professional).apply {
                skipLaunch = true
            }.minimumPriceIntent(null)
        } else {
            intent
        }?.apply {
            putExtra("deepLinkType", ScreenType.MIN_PRICE_EDITOR)
        }
    }
}


//////////////////////////////////////////////////////////////////////
/////////////////////////////  Referral  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun referralViewIntent(context: Context, intent: Intent?): Intent?
{
    //Si no esta logueado no puedo usar esta funcionalidad
    if (AppPreferences.getUserId(context).isBlank()) {
        return null
    }

    if (intent == null) {
        // Client users get the bring-friends screen and others get the boost-profile screen;
        // neither mode nor newTask is passed to the builder.
        return if (AppPreferences.isClientUser(context)){
            SnackbarBuilder(context).apply {
                skipLaunch = true
            }.bringFriendsEarnMoneyIntent()
        }
        else {
            SnackbarBuilder(context).apply {
                skipLaunch = true
            }.boostProfileIntent()
        }
    } else {
        // The incoming intent is tagged and returned unchanged otherwise.
        intent.apply {
            putExtra("deepLinkType", ScreenType.REFERRAL_VIEW)
        }
        return intent
    }
}


//////////////////////////////////////////////////////////////////////
/////////////////////////////  My Services Editor  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun servicesIntent(context: Context): Intent?
{
    //Si no esta logueado no puedo usar esta funcionalidad
    return if (AppPreferences.getUserId(context).isBlank())
        null
    else {
        // There is no incoming-intent path and no deep-link tagging: a logged user gets the verify
        // intent in professional mode, with a new task when the stored mode is Client.
        SnackbarBuilder(context, newTask = AppPreferences.getRegisterSource(context) == User.RegisterSource.Client,
            registerSource = User.RegisterSource.Professional).apply {
            skipLaunch = true
        }.verifyIntent()
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  My Work Area Editor   //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun workAreaEditorIntent(context: Context, intent: Intent?): Intent?
{
    //Si no esta logueado no puedo usar esta funcionalidad
    if (AppPreferences.getUserId(context).isBlank())
        return null

    return if (intent == null) {
        // Opens preferences with the work-areas selector in professional mode, with a new task
        // when the stored mode is Client.
        SnackbarBuilder( context,
                                newTask = AppPreferences.getRegisterSource(context) == User.RegisterSource.Client,
                                registerSource = User.RegisterSource.Professional).apply {
            skipLaunch = true
        }.preferencesIntent(SelectorType.WORK_AREAS_SELECTOR)
    } else {
        intent
    }?.apply {
        // Applied to both the built and the incoming intent.
        putExtra("deepLinkType", ScreenType.WORK_AREA_EDITOR)
    }
}


//////////////////////////////////////////////////////////////////////
/////////////////////////////  Payment List Intent   //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun paymentsIntent(context: Context): Intent?
{
    //Si no esta logueado no puedo usar esta funcionalidad
    if (AppPreferences.getUserId(context).isBlank())
        return null
    else {
        // Opens the codes screen in client mode, with a new task when the stored mode is
        // professional; like servicesIntent, this method has no incoming-intent path.
        return SnackbarBuilder(context, newTask = AppPreferences.getRegisterSource(context) == User.RegisterSource.Professional,
            registerSource = User.RegisterSource.Client).apply {
            skipLaunch = true
        }.myCodesIntent(null)
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Booking List  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun bookingListIntent(context: Context, intent: Intent?): Intent?
{
    if (AppPreferences.getUserId(context).isBlank())
        return null

    // Reads the register source straight from the "userPreferences" file, defaulting to the client
    // value when the key is missing, then decodes it to decide newTask.
    val clientUserRegisterSource = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).getInt("userRegisterSource", User.RegisterSource.Client.value)
    return if (intent == null){
        // A BookingsListActivity intent is passed to the builder's launch in client mode.
        SnackbarBuilder(  context,
            newTask = User.getRegisterSource(clientUserRegisterSource) == User.RegisterSource.Professional,
            registerSource = User.RegisterSource.Client
            ).apply {
            skipLaunch = true
        }.let { builder ->
           builder.launch( Intent(builder.context, BookingsListActivity::class.java ) )
        }
    } else {
        intent
    }?.apply {
        // Applied to both the launched intent and an incoming one.
        putExtra("deepLinkType", ScreenType.BOOKING_LIST)
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Calendar View  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun calendarViewIntent(context: Context, intent: Intent?, date: String?): Intent?
{
    if (AppPreferences.getUserId(context).isBlank())
        return null
    val calendar = Calendar.getInstance()
    // When parseDateOnly returns null, the calendar falls back to the current time.
    calendar.time = AppUtils.parseDateOnly(date) ?: Date()

    return if (intent == null) {
        // The calendar opens in professional mode as a new task, on the home calendar destination
        // set to that day.
        SnackbarBuilder(context, newTask = true, registerSource = User.RegisterSource.Professional).apply {
            skipLaunch = true
        }.homeIntent( destination = HomeDestination.CALENDAR, calendar = calendar)
    } else {
        intent.apply {
            this.putExtra("deepLinkType", ScreenType.CALENDAR_VIEW)
            // The Calendar object itself is put as a Serializable extra.
            this.putExtra("goToCalendarDay", calendar)
        }
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Lead Professional List  //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun leadProfessionalListIntent(context: Context, intent: Intent? = null, serviceRequestId: String?, isProfessional: Boolean = true): Intent?
{
    if (serviceRequestId == null)
        return null

    if (AppPreferences.getUserId(context).isBlank())
        return null

    if (intent == null) {
        // The mode is client, and newTask comes from the isProfessional argument (default true),
        // not from stored preferences.
        return SnackbarBuilder(context, newTask = isProfessional, registerSource = User.RegisterSource.Client).apply {
            skipLaunch = true
        }.availableProfessionalsLeadsIntent(serviceRequestId)
    } else {
        return intent.apply {
            this.putExtra("deepLinkType", ScreenType.LEAD_PROFESSIONAL_LIST)
            // The id is stored under "requestId", the same key the request viewer uses.
            this.putExtra("requestId", serviceRequestId)
        }
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  My Services Viewer   //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun serviceViewerIntent(context: Context, intent: Intent?, serviceId: String?, contractId: String?, clientId: String?, professionalId: String?): Intent?
{
    // A service link without its id cannot open anything.
    if (serviceId == null)
        return null

    // At least one party id must be non-blank before the party check.
    if (clientId.isNullOrBlank() &&
        professionalId.isNullOrBlank())
            return null

    if (AppPreferences.getUserId(context) != clientId && AppPreferences.getUserId(context) != professionalId){
        // Reached when the user is neither party; the error dialog is logged and null returned.
        var requestApiResult = RequestApiResult().apply {
            errorInfo.internalCode = ApiErrorCode.UserNotAllowedToSeeService
        }
        AppLogger.instance.logErrorDialog(context, apiRes = requestApiResult, message = "CreateServiceViewerIntent no match client or professional, UserId: ${AppPreferences.getUserId(context)}, ClientId: $clientId, ProfessionalId: $professionalId, ServiceId: $serviceId,ContractId: $contractId")
        return null
    }

    if (intent == null) {
        // The mode and new-task choice follow the same party rules as the request viewer.
        return SnackbarBuilder( context,
                                newTask = isCurrentUserParty(context, clientId, professionalId),
                                registerSource = if (AppPreferences.getUserId(context) == clientId) User.RegisterSource.Client else User.RegisterSource.Professional).apply {
            skipLaunch = true
        }.servicesViewerIntent(serviceId = serviceId,
            contractId = if (AppPreferences.getUserId(context) == professionalId) null else contractId
        )
    } else {
        // The incoming intent keeps all four ids raw, including contractId even when the user is
        // the professional.
        return intent.apply {
            this.putExtra("deepLinkType", ScreenType.SERVICE_VIEWER)
            this.putExtra("serviceId", serviceId)
            this.putExtra("contractId", contractId)
            this.putExtra("professionalId", professionalId)
            this.putExtra("clientId", clientId)
        }
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Chat Viewer   //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun chatViewerIntent(context: Context, intent: Intent?, clientId: String?, professionalId: String?, chatId: String?, categoryId: String?): Intent?
{
    // At least one party id must be non-blank.
    if ((clientId == null || clientId.isBlank()) &&
        (professionalId == null || professionalId.isBlank()))
            return null

    // A chat id or a category id must be present, so a categoryId alone passes.
    if ((chatId == null || chatId.isBlank()) &&
        (categoryId == null || categoryId.isBlank()))
            return null

    if (AppPreferences.getUserId(context) != clientId && AppPreferences.getUserId(context) != professionalId){
        // Reached when the user is neither party; the service-visibility error code is reused for
        // chats.
        var requestApiResult = RequestApiResult().apply {
            errorInfo.internalCode = ApiErrorCode.UserNotAllowedToSeeService
        }
        AppLogger.instance.logErrorDialog(context, apiRes = requestApiResult, message = "CreateChatViewerIntent no match client or professional, UserId: ${AppPreferences.getUserId(context)}, ClientId: $clientId, ProfessionalId: $professionalId, ChatId: $chatId, CategoryId: $categoryId")
        return null
    }

    if (intent == null) {
        return SnackbarBuilder( context,
            newTask = isCurrentUserParty(context, clientId, professionalId),
            registerSource = if (AppPreferences.getUserId(context) == clientId) User.RegisterSource.Client else User.RegisterSource.Professional).apply {
            // Mode and newTask follow the party match. The chat partner id sent is the other
            // party: a client user gets professionalId, and anyone else gets clientId.
            skipLaunch = true
        }.chatIntent(chatId = chatId,
            userId = if (AppPreferences.getUserId(context) == clientId) professionalId else clientId,
            categoryId = categoryId)
    } else {
        // The incoming intent carries the chat id, category id and both party ids unchanged.
        return intent.apply {
            this.putExtra("deepLinkType", ScreenType.CHAT_VIEWER)
            this.putExtra("chatId", chatId)
            this.putExtra("categoryId", categoryId)
            this.putExtra("clientId", clientId)
            this.putExtra("professionalId", professionalId)
        }
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Services Client Intent   //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun serviceListClientIntent(context: Context, intent: Intent?, initialTab: Int?): Intent?
{
    if (initialTab == null)
        return null

    if (AppPreferences.getUserId(context).isBlank())
        return null

    if (intent == null) {
        // The service list opens in client mode as a new task.
        return SnackbarBuilder(context, newTask = true, registerSource = User.RegisterSource.Client).apply {
            skipLaunch = true
        }.homeIntent( destination = when(initialTab){
            0 -> HomeDestination.NEXT_SERVICES
            1 -> HomeDestination.PAST_SERVICES
            2 -> HomeDestination.CANCELLED_SERVICES
            else -> HomeDestination.NEXT_SERVICES
        })
    } else {
        return intent.apply {
            this.putExtra("deepLinkType", ScreenType.SERVICE_LIST_CLIENT)
            // The raw index goes under "homeTab" without that mapping, so an out-of-range value
            // passes through as is.
            this.putExtra("homeTab", initialTab)
        }
    }
}

//////////////////////////////////////////////////////////////////////
/////////////////////////////  Level Viewer Intent   //////////////////////////////
//////////////////////////////////////////////////////////////////////
fun levelViewerIntent(context: Context, intent: Intent?, listingId: String?): Intent?
{
    if (listingId == null)
        return null

    if (AppPreferences.getUserId(context).isBlank())
        return null

    if (intent == null) {
        // Listing levels open in professional mode, with a new task when the stored mode is
        // Client.
        return SnackbarBuilder( context, newTask = AppPreferences.getRegisterSource(context) == User.RegisterSource.Client,
            registerSource = User.RegisterSource.Professional).apply {
            skipLaunch = true
        }.listingLevelIntent(listingId = listingId)
    } else {
        return intent.apply {
            this.putExtra("deepLinkType", ScreenType.LEVEL_VIEWER)
            // The incoming intent gets the level-viewer type and the listing id.
            this.putExtra("listingId", listingId)
        }
    }
}

// True when the logged user's party (client or professional) differs from the current app mode
fun isCurrentUserParty(context: Context, clientId: String?, professionalId: String?): Boolean
{
    // The user is the client while the app is in professional mode; e.g. user "u1", clientId "u1",
    // stored Professional gives true.
    val currentUserClient = (AppPreferences.getUserId(context) == clientId && AppPreferences.getRegisterSource(context) == User.RegisterSource.Professional)
    // The reverse case: the user is the professional while the app is in client mode. A user
    // matching neither id, or matching in the current mode, gets false.
    val currentUserProfessional = (AppPreferences.getUserId(context) == professionalId && AppPreferences.getRegisterSource(context) == User.RegisterSource.Client)

    return (currentUserClient || currentUserProfessional)
}
