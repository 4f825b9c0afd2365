/*
 * Routes each broadcast this receiver gets to one handler, chosen by the integer kind, which casts
 * the stored target to the type that handler expects. Six secondary constructors fix kind for
 * their argument types, and every other kind comes from the primary constructor. onReceive is one
 * when over kind. It covers network type detection, audio capability changes, install-state
 * updates, messaging connectivity, battery state, access token changes, custom tab navigation, and
 * in-app broadcasts that refresh chat, balance, badge, payment, maintenance and profile screens.
 * The only shared state is target and kind, and branch 10 clears target after its single use.
 */
package app.broadcast.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.google.android.play.core.install.zza
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.cyvazo.AppHelpers

import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.payments.payment.PaymentsActivity
import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import es.zalvivo.webel.domain.payments.payment.bookings.bookingsList.BookingsListActivity
import es.zalvivo.webel.domain.platform.home.AlertFragment
import es.zalvivo.webel.domain.platform.home.MessageFragment
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.professionals.favorites.FavoritesFragment
import es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization.CheckPaymentAuthorizationActivity
import es.zalvivo.webel.domain.service.budget.createBudgetFlow.CreateBudgetFlowActivity
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import es.zalvivo.webel.domain.support.appInMaintenance.AppInMaintenanceActivity
import es.zalvivo.webel.domain.user.profile.client.ProfileClientFragment
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.models.internal.SocketMessage
import es.zalvivo.webel.models.internal.messaging.chat.Message

import checkpayment.CheckPaymentAnimationEndListener
import appupdate.UpdateListenerRegistry
import auth.UserSession
import clientbalance.BalanceReloadCoroutine
import app.chat.ChatActionRunner
import app.chat.ChatStatusCoroutine
import app.model.AppScreen
import app.model.LogLevel
import common.NetworkUtils
import common.PaymentAuthorizeStatus
import common.ProfileDataType
import events.IntentHandler
import app.favorites.LoadFavoritesCoroutine
import fbutils.JsonUtils
import collections.CollectionUtils
import login.LoginButtonTokenTracker
import mediautil.DeviceInfo
import mediautil.DisplayInfoCallback
import mediautil.NetworkTypeMonitor
import messaging.MessagingReceiver
import playback.AudioCapabilitiesWatcher
import playback.AudioProfileResolver
import playback.DispatchRunnable
import power.PowerStateMonitor
import scheduling.SyncRunnable
import scheduling.SyncScheduler
import app.dimens.UiUtils
import util.LoggerProvider

/**
 * target is the object a handler acts on, and kind picks the branch in onReceive. Both are mutable
 * JVM fields, and the two must agree, or the first cast in the chosen branch throws
 * ClassCastException. Kinds other than 1, 3, 6, 9, 10 and 11 have no matching secondary
 * constructor, so callers pass them directly.
 */
class DispatchingReceiver(@JvmField var target: Any?, @JvmField var kind: Int) : BroadcastReceiver() {

    /**
     * Each secondary constructor pins the kind that matches its argument type; for example, an
     * UpdateListenerRegistry always lands in branch 9.
     */
    constructor(listenerRegistry: UpdateListenerRegistry) : this(listenerRegistry, 9)

    constructor(tokenTracker: LoginButtonTokenTracker) : this(tokenTracker, 6)

    constructor(monitor: PowerStateMonitor) : this(monitor, 11)

    constructor(receiver: MessagingReceiver) : this(receiver, 10)

    constructor(watcher: AudioCapabilitiesWatcher) : this(watcher, 3)

    constructor(networkTypeMonitor: NetworkTypeMonitor) : this(networkTypeMonitor, 1)

    /**
     * Registers this instance for connectivity changes on the MessagingReceiver's context. Target
     * must be a MessagingReceiver, as set by the kind 10 constructor, or the cast throws. Branch
     * 10 later unregisters it from that same context.
     */
    fun register() {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG) || Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        (target as MessagingReceiver).context.registerReceiver(this, filter)
    }

    /**
     * intent is nullable here. Branches 4, 6, 8, 9 and 11 dereference it with !! and throw on
     * null. The other branches compare through ?. or return early, so a null intent does nothing
     * there.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            // Kind 0 refreshes its target without reading the intent.
            0 -> {
                (target as MyMessageViewHolder).refresh()
            }
            1 -> {
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                // Maps the active network to the monitor's network type codes.
                val networkType = run {
                    // Codes are produced in this order: 0 when the manager or its network info
                    // cannot be read, 1 when there is no connected network, otherwise a code taken
                    // from the network's type and subtype.
                    if (connectivityManager == null) return@run 0
                    @Suppress("DEPRECATION")
                    val activeNetworkInfo = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    @Suppress("DEPRECATION")
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) return@run 1
                    @Suppress("DEPRECATION")
                    when (activeNetworkInfo.type) {
                        // Mobile connections are refined by their subtype.
                        0, 4, 5 -> when (activeNetworkInfo.subtype) {
                            // Worked example: subtype 1 or 2 gives 3, and subtype 13 gives 5.
                            // Subtype 20 gives 9 only from SDK 29 and gives 0 before it. Any
                            // unlisted subtype falls to 6.
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            20 -> if (DeviceInfo.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }
                        // Outside the subtype table, type 1 gives 2, type 6 gives 5, type 9 gives
                        // 7, and any unlisted type gives 8. Type 6 therefore reaches the same code
                        // 5 as subtype 13.
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        else -> 8
                    }
                }
                // On SDK 31 and later, code 5 is not reported directly. Instead a
                // DisplayInfoCallback bound to the monitor is registered on the main executor and
                // unregistered right after. Code 5 is pushed explicitly only if something in that
                // try block throws a RuntimeException. Every other result, such as code 2 on any
                // SDK, goes straight to updateNetworkType.
                if (DeviceInfo.SDK_INT >= 31 && networkType == 5) {
                    val monitor = this.target as NetworkTypeMonitor
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = DisplayInfoCallback(monitor)
                        telephonyManager.registerTelephonyCallback(context.mainExecutor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (exception: RuntimeException) {
                        NetworkTypeMonitor.updateNetworkType(monitor, 5)
                    }
                } else {
                    NetworkTypeMonitor.updateNetworkType(target as NetworkTypeMonitor, networkType)
                }
            }
            2 -> {
                AppHelpers.ignore(target)
                throw NullPointerException()
            }
            3 -> {
                if (!isInitialStickyBroadcast) {
                    // Ignore the sticky value delivered on registration.
                    val watcher = target as AudioCapabilitiesWatcher
                    // The profile is resolved from this broadcast together with the watcher's
                    // current audio attributes and routed device. The result is handed straight to
                    // onCapabilitiesChanged.
                    watcher.onCapabilitiesChanged(AudioProfileResolver.resolve(context, intent, watcher.audioAttributes, watcher.routedDevice))
                }
            }
            // Delegates the whole intent to the IntentHandler; a null intent throws here.
            4 -> {
                (target as IntentHandler).handle(intent!!)
            }
            5 -> {
                (target as SyncScheduler).let {
                    // The sync work is queued on the shared SyncScheduler.EXECUTOR with 2 passed
                    // to SyncRunnable. onReceive returns as soon as the task is queued rather than
                    // running it inline.
                    val runnable = SyncRunnable(
                        it, 2
                    )

                    SyncScheduler.EXECUTOR.execute(runnable)
                }
            }
            6 -> {
                // Only the access-token-changed action is handled. The old and new token extras
                // are read as UserSession values, then the login button's two calls run in this
                // order.
                if ("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED" == intent!!.action) {
                    JsonUtils.logDebug("j", "AccessTokenChanged")
                    val oldToken: UserSession? = intent.getParcelableExtra("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN")
                    val newToken: UserSession? = intent.getParcelableExtra("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN")
                    val loginButton = (target as LoginButtonTokenTracker).loginButton
                    loginButton.m()
                    loginButton.k()
                }
            }
            // Finishes the target activity on any broadcast, whatever its action.
            7 -> {
                (target as CustomTabActivity).finish()
            }
            8 -> {
                // Builds an explicit intent back to CustomTabMainActivity. It carries that class's
                // action constant and the incoming extra under the same key; a missing extra is
                // copied as null.
                val intentToMain = Intent(
                    target as CustomTabMainActivity, CustomTabMainActivity::class.java
                )
                intentToMain.action = CustomTabMainActivity.k
                val extraKey = CustomTabMainActivity.i
                intentToMain.putExtra(
                    extraKey,
                    intent!!.getStringExtra(
                        extraKey
                    )
                )
                // SINGLE_TOP with CLEAR_TOP makes Android hand this intent to an existing
                // CustomTabMainActivity in the task, finishing anything above it, instead of
                // stacking a new copy.
                intentToMain.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                (target as CustomTabMainActivity).startActivity(intentToMain)
            }
            9 -> {
                (target as UpdateListenerRegistry).let { receiver ->
                    val currentPackage = context.packageName == intent!!.getStringExtra("package.name")
                    val logger = receiver.logger
                    if (!currentPackage) {
                        logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"))
                        return@onReceive
                    }
                    logger.log("List of extras in received intent:")
                    // Logs every extra. intent.extras!! throws when the broadcast carries no
                    // extras at all.
                    for (key in intent.extras!!.keySet()) {
                        logger.log("Key: %s; value: %s", key, intent.extras!!.get(key))
                    }
                    logger.log("List of extras in received intent needed by fromUpdateIntent:")
                    logger.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0))
                    logger.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0))
                    // Each missing numeric extra defaults to 0. For example, a broadcast with only
                    // package.name yields a zza value built from status 0, 0 of 0 bytes and error
                    // code 0, which is then passed to notifyListeners.
                    val installState = zza(intent.getIntExtra("install.status", 0), intent.getLongExtra("bytes.downloaded", 0L), intent.getLongExtra("total.bytes.to.download", 0L), intent.getIntExtra("error.code", 0), intent.getStringExtra("package.name"))
                    logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", installState)
                    receiver.notifyListeners(installState)
                }
            }
            10 -> {
                // The nullable cast turns this branch into a no-op once target is set to null
                // below. Any later delivery to this instance therefore does nothing.
                if ((target as MessagingReceiver?)?.isDeviceConnected() == true) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG) || Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    // Background sync starts with no delay, then this receiver unregisters itself
                    // from the context used by register(). Target is read for both calls, so
                    // clearing it must come last.
                    FirebaseMessaging.b(target as MessagingReceiver, 0L /* no delay */)
                    (target as MessagingReceiver).context.unregisterReceiver(this)
                    target = null
                }
            }
            11 -> {
                if (Intent.ACTION_BATTERY_CHANGED == intent!!.action) {
                    // A missing plugged extra defaults to -1, so both -1 and 0 count as unplugged,
                    // while plugged=2 gives false. The flag is wrapped in DispatchRunnable with
                    // this receiver and 3, then posted to the monitor's handler to run on that
                    // handler's thread.
                    val unplugged = intent.getIntExtra("plugged", -1) <= 0
                    (target as PowerStateMonitor).handler.post(DispatchRunnable(this, unplugged, 3))
                }
            }
            12 -> {
                // Nothing is handled until the activity has a chat loaded, so its chat can be read
                // below.
                if (!(target as ChatActivity).viewModel.hasChat()) return
                // A null intent or action returns here, which is why the intent!! calls further
                // down cannot fail.
                when (intent?.action ?: return) {

                    "BROADCAST_MANAGER_UPDATE_CHAT" -> {
                        val extras = intent?.extras
                        if (extras != null) {
                            val chatId = extras.getString("chatId")
                            // The chat reloads only when the broadcast names the chat already
                            // open; a different or absent chatId is ignored.
                            if (chatId == null || (target as ChatActivity).viewModel.chat.id != chatId) return
                            (target as ChatActivity).loadChatById(
                                chatId,
                                ChatActionRunner(target as ChatActivity, 4)
                            )
                        }
                    }

                    "BROADCAST_MANAGER_MESSAGE_RECEIVE" -> {
                        // A missing message falls back to an empty JsonObject, which has no chatId
                        // and is dropped by the next check.
                        val json =
                            UiUtils.getSerializableExtraSafe(intent!!, "message", SocketMessage::class.java)
                        val jsonObject = json?.data ?: JsonObject()
                        if (jsonObject.has("chatId") && jsonObject.get("chatId")
                                .asString == (target as ChatActivity).viewModel.chat.id
                        ) {
                            val message = Message()
                            message.hydrateMessage(jsonObject)
                            // The message is kept only when its sender is one of the two chat
                            // participants.
                            if (message.senderId != (target as ChatActivity).viewModel.chat.sender.userId && message.senderId != (target as ChatActivity).viewModel.chat.receiver.userId) return
                            val lastItem = CollectionUtils.lastOrNull(
                                (target as ChatActivity).binding.rvMessages.adapter.items
                            )
                            // With no last Message in the list the timestamp is Long.MIN_VALUE, so
                            // the next check keeps the message; a message is only appended when it
                            // is not older than the last one shown.
                            val lastMessageTimeStamp = (lastItem as? Message)?.sendAt?.time ?: Long.MIN_VALUE
                            // sendAt!! throws when the incoming message has no send time. Once the
                            // message is added, a ChatStatusCoroutine is launched on the activity.
                            if (lastMessageTimeStamp > message.sendAt!!.time) return
                            (target as ChatActivity).addMessageToChat(message)
                            (target as ChatActivity).let { activity -> activity.launchCoroutine { ChatStatusCoroutine(activity).run() } }
                        }
                    }

                    "BROADCAST_MANAGER_SOCKET_CONNECT", "BROADCAST_MANAGER_SOCKET_CANNOT_CONNECT" -> {
                        // Both socket outcomes end the same way: pending transient messages are
                        // uploaded, otherwise the loading state is turned off.
                        if (!(target as ChatActivity).viewModel.transientMessages.isNullOrEmpty()) {
                            (target as ChatActivity).uploadImages()
                        } else {
                            (target as ChatActivity).setLoadingOnUi(false)
                        }
                    }

                    "BROADCAST_MANAGER_MOVE_TO_FOREGROUND" -> {
                        val app = (target as ChatActivity).applicationContext as WebelApp
                        // When this chat screen is the app's current activity and its chat is not
                        // loaded, the chat reloads and the branch returns. In every other case
                        // isLoaded is reset to false. The next foreground broadcast that arrives
                        // while this screen is current therefore triggers a reload.
                        if (app.currentActivity == target) {
                            val chatState = (target as ChatActivity).viewModel
                            if (!chatState.isLoaded) {
                                (target as ChatActivity).loadChatById(
                                    chatState.chat.id,
                                    ChatActionRunner(target as ChatActivity, 3)
                                )
                                return
                            }
                        }
                        (target as ChatActivity).viewModel.isLoaded = false
                    }
                }
            }
            13 -> {
                val action = intent?.action
                // Either balance action refreshes the payments screen.
                if (action == "BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_BALANCE" || action == "BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE") {
                    (target as PaymentsActivity).updateBalance()
                }
            }
            14 -> {
                // Only the client-balance update reloads, by launching BalanceReloadCoroutine
                // through the activity. The badge action that kinds 13 and 15 also accept is
                // ignored here.
                if (intent?.action == "BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE") {
                    val activity = target as MyClientBalanceActivity
                    activity.launch(BalanceReloadCoroutine(activity))
                }
            }
            15 -> {
                val action = intent?.action
                // Same two-action test as kind 13, applied to the bookings list.
                if (action == "BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_BALANCE" || action == "BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE") {
                    (target as BookingsListActivity).updateBalance()
                }
            }
            16 -> {
                // A missing intent or extra reads as false, so each badge call below then receives
                // false.
                val isBadgeMarked = intent?.getBooleanExtra("IS_BADGE_MARKED", false) ?: false
                val home = target as HomeActivity
                when (intent?.action) {
                    "BROADCAST_MANAGER_MOVE_TO_FOREGROUND" -> {
                        LoggerProvider.getLogger().debug("Home BROADCAST_MANAGER_MOVE_TO_FOREGROUND")
                        val logger = LoggerProvider.getLogger()
                        logger.log("refreshFragmentData: ${home.binding.menuHome.selectedItemId}", LogLevel.VERBOSE)
                        // Each check compares the bottom menu's selected item with one fragment
                        // id, so only the fragment on screen is refreshed. Because resource ids
                        // are distinct, at most one of these blocks runs per broadcast.
                        if (home.binding.menuHome.selectedItemId == R.id.calendarProfessionalFragment) {
                            home.findCalendarProfessionalFragment()?.refreshCalendar()
                        }
                        if (home.binding.menuHome.selectedItemId == R.id.requestProfessionalFragment) {
                            (home.getFragmentBySelectedItem() as? RequestProfessionalFragment)?.initData()
                        }
                        if (home.binding.menuHome.selectedItemId == R.id.alertProfessionalFragment) {
                            (home.getFragmentBySelectedItem() as? AlertFragment)?.refreshAlerts()
                        }
                        if (home.binding.menuHome.selectedItemId == R.id.messageProfessionalFragment) {
                            (home.getFragmentBySelectedItem() as? MessageFragment)?.refreshMessages()
                        }
                        if (home.binding.menuHome.selectedItemId == R.id.profileProfessionalFragment) {
                            home.findProfileProfessionalFragment()?.refreshProfile()
                        }
                        if (home.binding.menuHome.selectedItemId == R.id.favoritesClientFragment) {
                            val fragment = home.getFragmentBySelectedItem() as? FavoritesFragment
                            if (fragment != null) {
                                val fragmentContext = fragment.context
                                // Favorites reload only when the fragment has a context and
                                // NetworkUtils reports a network; otherwise nothing happens.
                                if (fragmentContext != null && NetworkUtils.isNetworkAvailable(fragmentContext)) {
                                    val loadContext = fragment.context
                                    if (loadContext != null) {
                                        fragment.launch(LoadFavoritesCoroutine(loadContext, fragment, null))
                                    }
                                }
                            }
                        }
                        if (home.binding.menuHome.selectedItemId == R.id.serviceClientFragment) {
                            home.findServiceClientFragment()?.loadTabs()
                        }
                        if (home.binding.menuHome.selectedItemId == R.id.messagingFragment) {
                            home.findMessagingFragment()?.refreshChats()
                        }
                        if (home.binding.menuHome.selectedItemId == R.id.profileClientFragment) {
                            val fragment = home.findProfileClientFragment()
                            if (fragment != null) {
                                val fragmentContext = fragment.context
                                // The client profile follows the same context and network rule
                                // before refreshProfile runs.
                                if (fragmentContext != null && NetworkUtils.isNetworkAvailable(fragmentContext)) {
                                    fragment.refreshProfile()
                                }
                            }
                        }
                    }

                    "BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST" -> {
                        // This badge applies to client and professional sessions alike, because it
                        // sits outside the role check below.
                        home.updateMenuItemHome(R.id.requestProfessionalFragment, isBadgeMarked)
                    }
                }

                // The remaining badge actions depend on the session role. Each branch ignores the
                // other role's actions, except PROFESSIONAL_CHAT, which both branches handle
                // differently.
                if (home.userSession.isClient()) {
                    when (intent?.action) {
                        "BROADCAST_MANAGER_BADGES_MESSAGING" -> {
                            home.updateMenuItemHome(R.id.messagingFragment, isBadgeMarked)
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_CHAT" -> {
                            // Chat badge updates reach the messaging fragment only while it is the
                            // selected item; otherwise the broadcast is dropped. The alert badge
                            // below follows the same rule.
                            if (home.binding.menuHome.selectedItemId == R.id.messagingFragment) {
                                home.findMessagingFragment()?.updateNotificationBadge(
                                    isBadgeMarked
                                )
                            }
                        }
                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST_SUBMITTED" -> {
                            // A marked submission badge moves a client on the search tab to the
                            // REQUEST screen. An unmarked badge, or any other tab, does nothing.
                            if (home.binding.menuHome.selectedItemId == R.id.searchClientFragment) {
                                if (isBadgeMarked) {
                                    home.initScreen(AppScreen.REQUEST)
                                }
                            }
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_ALERTS" -> {
                            if (home.binding.menuHome.selectedItemId == R.id.messagingFragment) {
                                home.findMessagingFragment()?.updateNotificationBadgeAlert(
                                    isBadgeMarked
                                )
                            }
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_SEARCH" -> {
                            home.updateMenuItemHome(R.id.searchClientFragment, isBadgeMarked)
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_CHANGE_MODE" -> {
                            if (home.binding.menuHome.selectedItemId == R.id.profileClientFragment) {
                                home.findProfileClientFragment()?.updateNotificationBadgeChangeMode(
                                    isBadgeMarked
                                )
                            }
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_BALANCE" -> {
                            if (home.binding.menuHome.selectedItemId == R.id.profileClientFragment) {
                                home.findProfileClientFragment()?.updateNotificationBadgeBalance(
                                    isBadgeMarked
                                )
                            }
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_PROFILE" -> {
                            home.updateMenuItemHome(R.id.profileClientFragment, isBadgeMarked)
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_SERVICES" -> {
                            // The services fragment reloads its tabs whenever this action arrives,
                            // whatever the flag.
                            home.updateMenuItemHome(R.id.serviceClientFragment, isBadgeMarked)
                            home.findServiceClientFragment()?.loadTabs()
                        }
                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_CHAT" -> {
                            // isPageSelected ends false only when the selected item is
                            // searchClientFragment or messagingFragment. For example, with
                            // messagingFragment selected, the first test gives true and the second
                            // gives false, so a marked badge opens PROFESSIONAL_CHAT.
                            var isPageSelected =
                                home.binding.menuHome.selectedItemId != R.id.searchClientFragment
                            if (isPageSelected) {
                                isPageSelected =
                                    home.binding.menuHome.selectedItemId != R.id.messagingFragment
                            }
                            if (!isPageSelected) {
                                if (isBadgeMarked) {
                                    home.initScreen(AppScreen.PROFESSIONAL_CHAT)
                                }
                            }
                        }
                    }
                } else {
                    when (intent?.action) {
                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_ALERTS" -> {
                            home.updateMenuItemHome(R.id.alertProfessionalFragment, isBadgeMarked)
                        }

                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_PROFILE" -> {
                            home.updateMenuItemHome(R.id.profileProfessionalFragment, isBadgeMarked)
                        }

                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_CHAT" -> {
                            // For professionals, this action only marks the messages menu item,
                            // unlike the client branch above.
                            home.updateMenuItemHome(R.id.messageProfessionalFragment, isBadgeMarked)
                        }
                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_CALENDAR" -> {
                            home.updateMenuItemHome(R.id.calendarProfessionalFragment, isBadgeMarked)
                        }
                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_PROFILE_CHANGE_MODE" -> {
                            if (home.binding.menuHome.selectedItemId == R.id.profileProfessionalFragment) {
                                home.findProfileProfessionalFragment()?.updateNotificationBadgeChangeMode(
                                    isBadgeMarked
                                )
                            }
                        }
                    }
                }
            }
            17 -> {
                // The status is rehydrated from app.lastPaymentAuthorized, so the broadcast itself
                // carries no payment data.
                if (intent?.action == "BROADCAST_MANAGER_PAYMENT_AUTHORIZE_STATUS_CHANGED") {
                    val activity = target as CheckPaymentAuthorizationActivity
                    val app = activity.application as WebelApp
                    activity.viewModel.paymentInfo.hydratePaymentAuthorizedInfo(app.lastPaymentAuthorized)
                    val paymentInfo = activity.viewModel.paymentInfo
                    // NONE and LOADING start no animation. Any other status fades the root view
                    // from opaque to transparent over 350 ms, and the end listener receives the
                    // success flag.
                    if (paymentInfo.paymentAuthorizeStatus != PaymentAuthorizeStatus.NONE && paymentInfo.paymentAuthorizeStatus != PaymentAuthorizeStatus.LOADING) {
                        // Success needs both ACCEPTED and paymentAuthorized.success == true.
                        // ACCEPTED with a null paymentAuthorized counts as failure.
                        val isSuccess = paymentInfo.paymentAuthorizeStatus == PaymentAuthorizeStatus.ACCEPTED && paymentInfo.paymentAuthorized?.success == true
                        val animation: Animation = AlphaAnimation(1.0f, 0.0f)
                        animation.duration = 350L
                        animation.setAnimationListener(CheckPaymentAnimationEndListener(activity, isSuccess))
                        activity.binding.root.startAnimation(animation)
                    }
                }
            }
            18 -> {
                val filterType = intent?.action
                when {
                    // Any action other than moving to foreground ends here. After that,
                    // reloadStep(true) runs only when the contains check finds budgetStepFragment;
                    // otherwise nothing happens.
                    filterType == null -> return
                    filterType != "BROADCAST_MANAGER_MOVE_TO_FOREGROUND" -> return
                    (target as CreateBudgetFlowActivity).supportFragmentManager.c.f()
                        .contains((target as CreateBudgetFlowActivity).budgetStepFragment) -> {

                        (target as CreateBudgetFlowActivity).reloadStep(true)
                    }
                }
            }
            19 -> {
                // The flag defaults to false. The first two actions forward it unchanged, while
                // PROFESSIONAL_REQUEST reloads data only when it is true.
                val isBadgeMarked = intent?.getBooleanExtra("IS_BADGE_MARKED", false) ?: false
                when (intent?.action) {
                    "BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST_SUBMITTED" -> {
                        (target as RequestProfessionalFragment).updateNotificationBadgeSubmitted(
                            isBadgeMarked
                        )
                    }
                    "BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST_OPPORTUNITIES" -> {
                        (target as RequestProfessionalFragment).updateNotificationBadgeOpportunities(
                            isBadgeMarked
                        )
                    }
                    "BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST" -> {
                        if (isBadgeMarked) {
                            (target as RequestProfessionalFragment).initData()
                        }
                    }
                }
            }
            20 -> {
                if (intent?.action == "BROADCAST_MANAGER_IS_IN_MAINTENANCE") {
                    // With no extras, the comparison is null == false, so the screen stays open. A
                    // Bundle without the key returns false from getBoolean, so that case finishes
                    // the screen.
                    if (intent.extras?.getBoolean("isInMaintenance") == false) {
                        (target as AppInMaintenanceActivity).finish()
                    }
                }
            }
            21 -> {
                if (intent?.action == "BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE") {
                    (target as ProfileClientFragment).let {
                        // Looks for the balance row; when none exists, updateList() rebuilds the
                        // list instead.
                        it.list.find { profileData -> profileData.profileDataType == ProfileDataType.MY_BALANCE }?.run {
                            if (UserSingleton.user.client.hasBalance()) {
                                // With a balance, only the row's text and its single adapter item
                                // change.
                                infoText = UserSingleton.user.client.balance.getFormatMoney()
                                it.adapter?.notifyItemChanged(it.list.indexOf(this))
                            } else {
                                // Without a balance, the row and the item just before it are
                                // removed. The index is taken before any removal. For example,
                                // with the balance row at 5, item 4 is removed first, then the row
                                // is removed by equality, and positions 4 and 5 are reported
                                // removed.
                                val index = it.list.indexOf(this) - 1
                                it.list.removeAt(index)
                                it.list.remove(this)
                                it.adapter?.notifyItemRangeRemoved(index, 2)
                            }
                        } ?: it.updateList()
                    }
                }
            }
            else -> {
                // Reached for any kind not listed above, so the target must be a
                // ProfileProfessionalFragment. On the verification action it clears the pending
                // flag and redraws item 0 when an adapter exists.
                if (intent?.action == "BROADCAST_MANAGER_UPDATE_VERIFICATION") {
                    val adapter = (target as ProfileProfessionalFragment).adapter
                    if (adapter != null) {
                        adapter.isVerificationPending = false
                    }
                    adapter?.notifyItemChanged(0)
                }
            }
        }
    }

    companion object {
        /**
         * Equals kind 0, the branch that refreshes a MyMessageViewHolder.
         */
        const val KIND_NONE = 0
    }
}
