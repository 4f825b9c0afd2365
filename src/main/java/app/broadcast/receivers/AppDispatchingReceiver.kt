// The app's own broadcasts, as first-commit `DispatchingReceiver.kt` (left out, see README) receives
// them for its screens: kinds 12 to 21 and the last branch, as they are there (the budget flow's
// fragment list read through FragmentManager's public `fragments`). Its other kinds belong to the
// libraries the build merged into that class, and stay with it.
package app.broadcast.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.google.gson.JsonObject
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
import clientbalance.BalanceReloadCoroutine
import app.chat.ChatActionRunner
import app.chat.ChatStatusCoroutine
import app.model.AppScreen
import app.model.LogLevel
import common.NetworkUtils
import app.model.ResponseState as PaymentAuthorizeStatus
import app.model.ProfileMenuItem as ProfileDataType
import app.favorites.LoadFavoritesCoroutine
import collections.CollectionUtils
import app.dimens.UiUtils
import app.analytics.AppLogger

/**
 * One receiver class serves the app's screens; kind selects the branch in onReceive and fixes what
 * type target must be cast to, so a target of the wrong type fails with ClassCastException on the
 * first broadcast.
 */
class DispatchingReceiver(@JvmField var target: Any?, @JvmField var kind: Int) : BroadcastReceiver() {

    /**
     * Called on the main thread for each broadcast this receiver is registered for. The work
     * depends on both kind and the intent's action, and every branch re-casts target to its screen
     * type on each use.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        // Kinds 12 to 21 each name one screen or fragment. Any other kind, KIND_NONE included,
        // falls to the else branch and treats target as a ProfileProfessionalFragment.
        when (kind) {
            12 -> {
                // Nothing is handled until the activity has a chat loaded, so its chat can be read
                // below.
                if (!(target as ChatActivity).viewModel.hasChat()) return
                // A null intent or an intent without an action ends the call here. Unknown actions
                // match no branch and do nothing.
                when (intent?.action ?: return) {

                    "BROADCAST_MANAGER_UPDATE_CHAT" -> {
                        // A chat update without extras, or without a chatId, is ignored.
                        val extras = intent?.extras
                        if (extras != null) {
                            val chatId = extras.getString("chatId")
                            // Only an update for the chat that is open right now reloads it.
                            // Updates for other chats are dropped, so this screen never switches
                            // chats on its own. The runner built with 4 receives the load's
                            // outcome.
                            if (chatId == null || (target as ChatActivity).viewModel.chat.id != chatId) return
                            (target as ChatActivity).loadChatById(
                                chatId,
                                ChatActionRunner(target as ChatActivity, 4)
                            )
                        }
                    }

                    "BROADCAST_MANAGER_MESSAGE_RECEIVE" -> {
                        // When no SocketMessage comes back, or it carries no data, an empty
                        // JsonObject stands in. It has no chatId, so the check below skips it.
                        val json =
                            UiUtils.getSerializableExtraSafe(intent!!, "message", SocketMessage::class.java)
                        val jsonObject = json?.data ?: JsonObject()
                        // The chatId in the payload is compared as a string with the open chat's
                        // id. Messages for any other chat are not shown here.
                        if (jsonObject.has("chatId") && jsonObject.get("chatId")
                                .asString == (target as ChatActivity).viewModel.chat.id
                        ) {
                            val message = Message()
                            // The payload is copied into a fresh Message before any check, because
                            // the sender test and the time test both read the hydrated fields.
                            message.hydrateMessage(jsonObject)
                            // A message whose sender is neither the chat's sender nor its receiver
                            // is dropped, even when its chatId matches.
                            if (message.senderId != (target as ChatActivity).viewModel.chat.sender.userId && message.senderId != (target as ChatActivity).viewModel.chat.receiver.userId) return
                            // Only the last adapter item is compared. It can be a non-Message row,
                            // and the safe cast below then treats the list as empty.
                            val lastItem = CollectionUtils.lastOrNull(
                                (target as ChatActivity).binding.rvMessages.adapter.items
                            )
                            // With no last Message in the list the timestamp is Long.MIN_VALUE, so
                            // the next check keeps the message; a message is only appended when it
                            // is not older than the last one shown.
                            val lastMessageTimeStamp = (lastItem as? Message)?.sendAt?.time ?: Long.MIN_VALUE
                            // Example: the last shown message was sent at 1000 ms. A new one at
                            // 900 returns here and is not shown, while one at 1000 or 1200 is
                            // appended. After appending, ChatStatusCoroutine runs in the
                            // activity's own coroutine scope.
                            if (lastMessageTimeStamp > message.sendAt!!.time) return
                            (target as ChatActivity).addMessageToChat(message)
                            (target as ChatActivity).let { activity -> activity.launchCoroutine { ChatStatusCoroutine(activity).run() } }
                        }
                    }

                    "BROADCAST_MANAGER_SOCKET_CONNECT", "BROADCAST_MANAGER_SOCKET_CANNOT_CONNECT" -> {
                        // A connection event, whether it succeeded or failed, resumes any
                        // transient messages still waiting by uploading their images. With none
                        // waiting, it only clears the loading state.
                        if (!(target as ChatActivity).viewModel.transientMessages.isNullOrEmpty()) {
                            (target as ChatActivity).uploadImages()
                        } else {
                            (target as ChatActivity).setLoadingOnUi(false)
                        }
                    }

                    "BROADCAST_MANAGER_MOVE_TO_FOREGROUND" -> {
                        // The application object must be WebelApp for this cast to work. Its
                        // currentActivity tells whether this chat screen is the one in front.
                        val app = (target as ChatActivity).applicationContext as WebelApp
                        // Identity comparison: the branch runs only when this very activity
                        // instance is the app's current one.
                        if (app.currentActivity == target) {
                            val chatState = (target as ChatActivity).viewModel
                            // A front screen whose chat is not loaded reloads it through the
                            // runner built with 3. It returns so that isLoaded keeps whatever that
                            // load sets.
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
            // Both the balance badge event and the balance update event refresh the balance of
            // PaymentsActivity. Any other action is ignored.
            13 -> {
                val action = intent?.action
                if (action == "BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_BALANCE" || action == "BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE") {
                    (target as PaymentsActivity).updateBalance()
                }
            }
            // Only the balance update event reloads MyClientBalanceActivity, through
            // BalanceReloadCoroutine started in the activity's own scope. The badge event is
            // ignored here, unlike kinds 13 and 15.
            14 -> {
                if (intent?.action == "BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE") {
                    val activity = target as MyClientBalanceActivity
                    activity.launchCoroutine(BalanceReloadCoroutine(activity))
                }
            }
            15 -> {
                val action = intent?.action
                if (action == "BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_BALANCE" || action == "BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE") {
                    (target as BookingsListActivity).updateBalance()
                }
            }
            16 -> {
                // A missing intent or missing extra reads as false. Every setBadge call below then
                // clears the badge rather than leaving it as it was.
                val isBadgeMarked = intent?.getBooleanExtra("IS_BADGE_MARKED", false) ?: false
                val home = target as HomeActivity
                // This first when handles actions common to both modes. Afterwards the client or
                // professional when below is still evaluated for the same action.
                when (intent?.action) {
                    "BROADCAST_MANAGER_MOVE_TO_FOREGROUND" -> {
                        AppLogger.d("Home BROADCAST_MANAGER_MOVE_TO_FOREGROUND")
                        val logger = AppLogger.instance
                        // The selected navigation item id is logged at VERBOSE level before any
                        // refresh, which helps trace which tab the foreground event refreshed.
                        logger.logWithLevel("refreshFragmentData: ${home.binding.navigation.selectedItemId}", LogLevel.VERBOSE)
                        // Each check below compares the one selected item id with a different tab.
                        // Only the fragment of the tab currently shown is refreshed, and the
                        // others wait until they are opened.
                        if (home.binding.navigation.selectedItemId == R.id.calendarProfessionalFragment) {
                            home.calendarProfessionalFragment()?.refreshIfNeeded()
                        }
                        if (home.binding.navigation.selectedItemId == R.id.requestProfessionalFragment) {
                            (home.currentFragment() as? RequestProfessionalFragment)?.setupTabsAndListing()
                        }
                        if (home.binding.navigation.selectedItemId == R.id.alertProfessionalFragment) {
                            (home.currentFragment() as? AlertFragment)?.reloadAlerts()
                        }
                        if (home.binding.navigation.selectedItemId == R.id.messageProfessionalFragment) {
                            (home.currentFragment() as? MessageFragment)?.refreshMessages()
                        }
                        if (home.binding.navigation.selectedItemId == R.id.profileProfessionalFragment) {
                            home.profileProfessionalFragment()?.refreshProfileView()
                        }
                        if (home.binding.navigation.selectedItemId == R.id.favoritesClientFragment) {
                            // The safe cast yields null when the current fragment is not a
                            // FavoritesFragment, so nothing is loaded.
                            val fragment = home.currentFragment() as? FavoritesFragment
                            if (fragment != null) {
                                val fragmentContext = fragment.context
                                // Favorites reload only with a network connection and an attached
                                // fragment (a non-null context). The context is read again before
                                // launching, and a null there also skips the load.
                                if (fragmentContext != null && NetworkUtils.isNetworkAvailable(fragmentContext)) {
                                    val loadContext = fragment.context
                                    if (loadContext != null) {
                                        fragment.launchTask(LoadFavoritesCoroutine(loadContext, fragment, null))
                                    }
                                }
                            }
                        }
                        if (home.binding.navigation.selectedItemId == R.id.serviceClientFragment) {
                            home.serviceClientFragment()?.reloadListings()
                        }
                        if (home.binding.navigation.selectedItemId == R.id.messagingFragment) {
                            home.messagingFragment()?.refreshChats()
                        }
                        if (home.binding.navigation.selectedItemId == R.id.profileClientFragment) {
                            val fragment = home.profileClientFragment()
                            if (fragment != null) {
                                val fragmentContext = fragment.context
                                // The client profile is refreshed only while the fragment is
                                // attached and the network is up, the same rule as favorites.
                                if (fragmentContext != null && NetworkUtils.isNetworkAvailable(fragmentContext)) {
                                    fragment.refreshContent()
                                }
                            }
                        }
                    }

                    "BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST" -> {
                        // The request badge is set whatever the app mode, because this action sits
                        // outside the client/professional split.
                        home.setBadge(R.id.requestProfessionalFragment, isBadgeMarked)
                    }
                }

                // The model's mode chooses which set of badge actions applies. A professional
                // action arriving in client mode, or the reverse, falls through both whens
                // unhandled.
                if (home.model.isClient()) {
                    when (intent?.action) {
                        "BROADCAST_MANAGER_BADGES_MESSAGING" -> {
                            home.setBadge(R.id.messagingFragment, isBadgeMarked)
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_CHAT" -> {
                            // Badges inside the messaging tab are updated only while that tab is
                            // selected. Otherwise messagingFragment() is not called at all.
                            if (home.binding.navigation.selectedItemId == R.id.messagingFragment) {
                                home.messagingFragment()?.updateNotificationBadge(
                                    isBadgeMarked
                                )
                            }
                        }
                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST_SUBMITTED" -> {
                            // A submitted professional request marked as new offers the switch to
                            // professional mode, and only while the client search tab is showing.
                            // An unmarked one does nothing.
                            if (home.binding.navigation.selectedItemId == R.id.searchClientFragment) {
                                if (isBadgeMarked) {
                                    home.showChangeToProfessionalDialog(AppScreen.REQUEST)
                                }
                            }
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_ALERTS" -> {
                            if (home.binding.navigation.selectedItemId == R.id.messagingFragment) {
                                home.messagingFragment()?.updateNotificationBadgeAlert(
                                    isBadgeMarked
                                )
                            }
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_SEARCH" -> {
                            home.setBadge(R.id.searchClientFragment, isBadgeMarked)
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_CHANGE_MODE" -> {
                            if (home.binding.navigation.selectedItemId == R.id.profileClientFragment) {
                                home.profileClientFragment()?.updateAppBadge(
                                    isBadgeMarked
                                )
                            }
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_BALANCE" -> {
                            if (home.binding.navigation.selectedItemId == R.id.profileClientFragment) {
                                home.profileClientFragment()?.updateBalanceBadge(
                                    isBadgeMarked
                                )
                            }
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_PROFILE" -> {
                            home.setBadge(R.id.profileClientFragment, isBadgeMarked)
                        }
                        "BROADCAST_MANAGER_BADGES_CLIENT_SERVICES" -> {
                            // Besides the badge, the services listings are reloaded whenever this
                            // event arrives, whichever tab is selected.
                            home.setBadge(R.id.serviceClientFragment, isBadgeMarked)
                            home.serviceClientFragment()?.reloadListings()
                        }
                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_CHAT" -> {
                            // isPageSelected ends up false exactly when search or messaging is the
                            // selected tab. Example: with messaging selected, the first test gives
                            // true and the second gives false, so a marked badge shows the dialog.
                            var isPageSelected =
                                home.binding.navigation.selectedItemId != R.id.searchClientFragment
                            if (isPageSelected) {
                                isPageSelected =
                                    home.binding.navigation.selectedItemId != R.id.messagingFragment
                            }
                            if (!isPageSelected) {
                                if (isBadgeMarked) {
                                    home.showChangeToProfessionalDialog(AppScreen.PROFESSIONAL_CHAT)
                                }
                            }
                        }
                    }
                } else {
                    // Professional mode: the same PROFESSIONAL_CHAT action that opens a dialog for
                    // clients only sets the message tab's badge here.
                    when (intent?.action) {
                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_ALERTS" -> {
                            home.setBadge(R.id.alertProfessionalFragment, isBadgeMarked)
                        }

                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_PROFILE" -> {
                            home.setBadge(R.id.profileProfessionalFragment, isBadgeMarked)
                        }

                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_CHAT" -> {
                            home.setBadge(R.id.messageProfessionalFragment, isBadgeMarked)
                        }
                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_CALENDAR" -> {
                            home.setBadge(R.id.calendarProfessionalFragment, isBadgeMarked)
                        }
                        "BROADCAST_MANAGER_BADGES_PROFESSIONAL_PROFILE_CHANGE_MODE" -> {
                            // The change-mode badge lives inside the profile fragment, so it is
                            // updated only while that tab is selected.
                            if (home.binding.navigation.selectedItemId == R.id.profileProfessionalFragment) {
                                home.profileProfessionalFragment()?.setChangeAppModeBadge(
                                    isBadgeMarked
                                )
                            }
                        }
                    }
                }
            }
            17 -> {
                if (intent?.action == "BROADCAST_MANAGER_PAYMENT_AUTHORIZE_STATUS_CHANGED") {
                    val activity = target as CheckPaymentAuthorizationActivity
                    val app = activity.application as WebelApp
                    // The activity's model is refreshed from the payment info held by the WebelApp
                    // instance. The broadcast itself carries no data for this.
                    activity.model.paymentAuthorizedInfo.hydratePaymentAuthorizedInfo(app.paymentAuthorizedInfo)
                    val paymentInfo = activity.model.paymentAuthorizedInfo
                    // NONE and LOADING mean no final answer yet, so the screen stays as it is. Any
                    // other status starts the exit animation.
                    if (paymentInfo.paymentAuthorizeStatus != PaymentAuthorizeStatus.NONE && paymentInfo.paymentAuthorizeStatus != PaymentAuthorizeStatus.LOADING) {
                        // Success needs both the ACCEPTED status and a success flag of true.
                        // Example: ACCEPTED with a null or false paymentAuthorized.success counts
                        // as failure.
                        val isSuccess = paymentInfo.paymentAuthorizeStatus == PaymentAuthorizeStatus.ACCEPTED && paymentInfo.paymentAuthorized?.success == true
                        // Fades the whole root view from opaque to transparent over 350 ms. The
                        // listener acts with isSuccess once the fade ends.
                        val animation: Animation = AlphaAnimation(1.0f, 0.0f)
                        animation.duration = 350L
                        animation.setAnimationListener(CheckPaymentAnimationEndListener(activity, isSuccess))
                        activity.binding.root.startAnimation(animation)
                    }
                }
            }
            18 -> {
                val filterType = intent?.action
                // The when acts only for the foreground event. Even then it acts only while
                // calendarFragment is among the fragments the support FragmentManager currently
                // holds, so the date picker is not offered from other steps.
                when {
                    filterType == null -> return
                    filterType != "BROADCAST_MANAGER_MOVE_TO_FOREGROUND" -> return
                    (target as CreateBudgetFlowActivity).supportFragmentManager.fragments
                        .contains((target as CreateBudgetFlowActivity).calendarFragment) -> {

                        (target as CreateBudgetFlowActivity).showOnceDatePickerIfDue(true)
                    }
                }
            }
            19 -> {
                // A missing extra counts as false, which hides the received and opportunities
                // badges.
                val isBadgeMarked = intent?.getBooleanExtra("IS_BADGE_MARKED", false) ?: false
                when (intent?.action) {
                    "BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST_SUBMITTED" -> {
                        (target as RequestProfessionalFragment).setReceivedBadgeVisible(
                            isBadgeMarked
                        )
                    }
                    "BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST_OPPORTUNITIES" -> {
                        (target as RequestProfessionalFragment).setOpportunitiesBadgeVisible(
                            isBadgeMarked
                        )
                    }
                    "BROADCAST_MANAGER_BADGES_PROFESSIONAL_REQUEST" -> {
                        // Only a marked request badge rebuilds the tabs and listing. An unmarked
                        // one is ignored rather than clearing anything.
                        if (isBadgeMarked) {
                            (target as RequestProfessionalFragment).setupTabsAndListing()
                        }
                    }
                }
            }
            20 -> {
                if (intent?.action == "BROADCAST_MANAGER_IS_IN_MAINTENANCE") {
                    // The screen closes only when isInMaintenance is present and false. Missing
                    // extras give null, which is not false, so the maintenance screen stays.
                    if (intent.extras?.getBoolean("isInMaintenance") == false) {
                        (target as AppInMaintenanceActivity).finish()
                    }
                }
            }
            21 -> {
                if (intent?.action == "BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE") {
                    (target as ProfileClientFragment).let {
                        // Looks for the MY_BALANCE row. When none is found, the elvis below
                        // rebuilds the whole profile list instead.
                        it.profileItems.find { profileData -> profileData.profileDataType == ProfileDataType.MY_BALANCE }?.run {
                            if (UserSingleton.user.client.hasBalance()) {
                                // With a balance, the row's info becomes the formatted amount and
                                // just that row is redrawn.
                                info = UserSingleton.user.client.balance.getFormatMoney()
                                it.adapter?.notifyItemChanged(it.profileItems.indexOf(this))
                            } else {
                                // Without a balance, the balance row and the row just before it
                                // are taken out together. Example: balance row at 5 gives index 4;
                                // item 4 is removed, the balance row shifts to 4 and is removed,
                                // and positions 4 to 5 are notified.
                                val index = it.profileItems.indexOf(this) - 1
                                it.profileItems.removeAt(index)
                                it.profileItems.remove(this)
                                it.adapter?.notifyItemRangeRemoved(index, 2)
                            }
                        } ?: it.buildProfileItems()
                    }
                }
            }
            else -> {
                if (intent?.action == "BROADCAST_MANAGER_UPDATE_VERIFICATION") {
                    // Verification done: the pending flag is cleared on the adapter and its first
                    // item is redrawn. With no adapter, both steps are skipped.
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
         * The value a receiver has with no screen branch. In onReceive it falls to the else branch
         * like any kind outside 12 to 21.
         */
        const val KIND_NONE = 0
    }
}
