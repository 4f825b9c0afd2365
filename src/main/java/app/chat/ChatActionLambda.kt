/*
 * Turns one integer index into a chat screen action, so a single class can serve as a no-argument
 * callback for many ChatActivity buttons, listeners and header checks. invoke sorts the index into
 * three groups: 7, 8, 9 and 20 yield a Boolean from invokeBoolean, 19, 21 and 22 yield a possibly
 * null String from resolveText, and every other index runs a side effect in invokeUnit. All
 * branches read or drive the shared activity and its viewModel, and index 18 builds further
 * instances with other indices as click handlers.
 */
package app.chat

import app.analytics.AnalyticsEvent
import app.data.TextStyler
import app.dimens.UiUtils
import app.model.ActivityNavigator
import app.model.ButtonStyle
import app.model.HeaderState
import app.model.IntentHelper
import app.model.SupportTopic
import app.model.hideKeyboard
import app.model.showDialog
import chat.CannotFindAddressDialog
import android.app.Dialog
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import kotlin.jvm.internal.Ref
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import app.webel.util.ProfileRepository
import tracking.AnalyticsTracker

/**
 * Chat screen action selected by [index]; returns a Boolean, a String or Unit depending on the index.
 */
class ChatActionLambda(private val activity: ChatActivity, private val index: Int) : () -> Any? {

    /**
     * Only 7, 8 and 9 have their own branch, so index 20 and any other index fall to canBook().
     * The comparisons with true turn a null header or a missing flag into false rather than
     * failing.
     */
    fun invokeBoolean(): Boolean = when (index) {
        7 -> activity.viewModel.canSendBudget()
        8 -> activity.viewModel.header?.addressNotFound?.enabled == true
        9 -> activity.viewModel.header?.eventExport?.enabled == true
        else -> activity.viewModel.canBook()
    }

    /**
     * Index 19 gives the schedules text, or an empty string when the header or its schedule is
     * null. Index 21 gives the request id, which may be null. Index 22 and any other index give
     * the service id.
     */
    fun resolveText(): String? = when (index) {
        19 -> activity.viewModel.header?.schedule?.getSchedulesAsString() ?: ""
        21 -> activity.viewModel.getRequestId()
        else -> activity.viewModel.getServiceId()
    }

    /**
     * The result type depends on the index: a Boolean, a nullable String or Unit. Callers must
     * cast it to the type their index produces.
     */
    override fun invoke(): Any? = when (index) {
        7, 8, 9, 20 -> invokeBoolean()
        19, 21, 22 -> resolveText()
        else -> { invokeUnit() }
    }

    /**
     * Also used directly through method references such as ChatActionLambda(activity,
     * 0)::invokeUnit, which loadMessages registers as the load-more listener so index 0 fetches
     * the next page. Indices not listed below fall to the else branch, so calling this with index
     * 7 directly opens budget creation.
     */
    fun invokeUnit() {
        when (index) {
        0 -> {
            activity.loadMessages()
        }
        3 -> {
            activity.openBook()
        }
        28 -> {
            activity.openBook()
        }
        11 -> {
            // Index 11 removes the list's load-more callback before the support sections intent is
            // launched through the activity's result launcher.
            activity.binding.rvMessages.onLoadMore = null
            ActivityNavigator(
                activity,
                activity.resultLauncher,
            ).supportSectionsIntent()
        }
        10, 1 -> {
            activity.openBook()
        }
        6, 5 -> {
            activity.onBackPressedDispatcher.onBackPressed()
        }
        12 -> {
            // The role decides the target: a professional opens budget creation and a client opens
            // booking.
            if (!activity.viewModel.isClient) {
                activity.openCreateBudget()
            } else {
                activity.openBook()
            }
        }
        2 -> {
            activity.openCreateBudget()
        }
        14, 4 -> {
            activity.openCreateBudget()
        }
        13 -> {
            // Both ids are read before loading is shown. They are passed as the userId and
            // categoryId entries of the map given to LoadChatCoroutine2, which runs inside the
            // activity's coroutine.
            val counterPartUserId = activity.viewModel.chat.getCounterPartUserId()
            val categoryId = activity.viewModel.chat.categoryId
            activity.setLoadingOnUi(true)
            AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.SHARE_LISTING_CLIENT_LISTING)
            activity.launchCoroutine { LoadChatCoroutine2(
                activity,
                hashMapOf<String, String>(
                    Pair("userId", counterPartUserId),
                    Pair("categoryId", categoryId)
                )
            ).run(this) }
        }
        15 -> {
            // alreadyNotified is set to true by notifyClient after a successful request. From then
            // on this index shows the notified alert instead of the CannotFindAddressDialog
            // fragment.
            if (activity.viewModel.header?.addressNotFound?.alreadyNotified == true) {
                // Filled with the shown dialog so the span click action can dismiss it
                val dismissWindow = Ref.ObjectRef<Dialog?>()
                val alertDialogBuilder: AlertDialogBuilder = AlertDialogBuilder(activity)
                alertDialogBuilder.setTitle(R.string.cannot_find_address_notified_dialog_title)
                val textStyler = TextStyler(activity, R.string.cannot_find_address_notified_dialog_text)
                // The same span string resource is styled, underlined and made clickable, so the
                // bold underlined part of the text is the only part that reacts to taps.
                textStyler.setSpanStyle(R.string.cannot_find_address_notified_dialog_text_span, R.style.RobotoBold14Professional)
                textStyler.underlineSpan(R.string.cannot_find_address_notified_dialog_text_span)
                textStyler.setSpanClickAction(R.string.cannot_find_address_notified_dialog_text_span, ChatDismissDialogAction(activity, dismissWindow))
                alertDialogBuilder.setMessage(textStyler.build())
                alertDialogBuilder.setPositiveButton(R.string.understood, NoOpUnitAction.unitAction2)
                // The click action was given the Ref holder, not a Dialog, so the dialog assigned
                // here after show still reaches it. A tap on the span can then dismiss this alert.
                dismissWindow.element = alertDialogBuilder.show(NoOpUnitAction.unitAction3)
            } else {
                CannotFindAddressDialog().show(activity.supportFragmentManager, "chatAddressFragmentDialog")
            }
        }
        17 -> {
            // A pending request opens date editing for the request id with false. Every other
            // header state opens the service dialog. If the needed id is null, nothing happens.
            when (activity.viewModel.headerType) {
                HeaderState.REQUEST_PENDING -> {
                    val requestId = activity.viewModel.getRequestId();
                    if (requestId != null) {
                        activity.openEditDate(requestId, false)
                    }
                }
                else -> {
                    val serviceId = activity.viewModel.getServiceId();
                    if (serviceId != null) {
                        activity.openServiceDialog(serviceId)
                    }
                }
            }
        }
        16 -> {
            activity.setLoadingOnUi(true)
            // Loading is switched on before the export loader starts, so the UI shows progress
            // while it runs.
            activity.launchCoroutine { ChatEventExportLoader(activity).run() }
        }
        18 -> {
            // Index 18 sets the collapse button's text, style and listener from the header state
            // and the user's role. When an id is null, or a budget or booking is not allowed, the
            // button keeps its earlier setup. Only header states not listed here hide it.
            when (activity.viewModel.headerType) {
                HeaderState.REQUEST_PENDING -> {
                    if (activity.viewModel.isClient) {
                        val requestId = activity.viewModel.getRequestId();
                        if (requestId != null) {
                            // A client with a pending request gets the upcoming-service label and
                            // grey stroke style. The runnable mode is 0, while the professional
                            // branch below uses mode 1 with the normal style.
                            activity.binding.wbtnCollapseAction.setText(R.string.chat_header_upcoming_service_collapse_button);
                            activity.binding.wbtnCollapseAction.setButtonStyle(ButtonStyle.GREY_STROKE)
                            activity.binding.wbtnCollapseAction.setSafeOnClickListener(ChatActionRunnable(activity, requestId, 0))
                        }
                    } else {
                        val requestId = activity.viewModel.getRequestId();
                        if (requestId != null) {
                            activity.binding.wbtnCollapseAction.setText(R.string.chat_header_request_pending_collapse_professional_button);
                            activity.binding.wbtnCollapseAction.setButtonStyle(ButtonStyle.NORMAL)
                            activity.binding.wbtnCollapseAction.setSafeOnClickListener(ChatActionRunnable(activity, requestId, 1))
                        }
                    }
                }
                HeaderState.UPCOMING_SERVICE -> {
                    if (activity.viewModel.isClient) {
                        val serviceId = activity.viewModel.getServiceId();
                        if (serviceId != null) {
                            activity.binding.wbtnCollapseAction.setText(R.string.chat_header_upcoming_service_collapse_button)
                            activity.binding.wbtnCollapseAction.setButtonStyle(ButtonStyle.GREY_STROKE)
                            activity.binding.wbtnCollapseAction.setSafeOnClickListener(ChatActionRunnable(activity, serviceId, 2))
                        }
                    } else {
                        val serviceId = activity.viewModel.getServiceId();
                        if (serviceId != null) {
                            activity.binding.wbtnCollapseAction.setText(R.string.chat_header_upcoming_service_collapse_button)
                            activity.binding.wbtnCollapseAction.setButtonStyle(ButtonStyle.GREY_STROKE)
                            activity.binding.wbtnCollapseAction.setSafeOnClickListener(ChatActionRunnable(activity, serviceId, 3))
                        }
                    }
                }
                HeaderState.SERVICE_PAST -> {
                    if (activity.viewModel.isClient) {
                        activity.binding.wbtnCollapseAction.setText(R.string.chat_header_service_past_collapse_button)
                        activity.binding.wbtnCollapseAction.setButtonStyle(ButtonStyle.NORMAL)
                        // Example: index 1 reaches the 10, 1 branch of invokeUnit, so a client
                        // taps through to openBook.
                        activity.binding.wbtnCollapseAction.setSafeOnClickListener(ChatActionLambda(activity, 1)::invokeUnit)
                    } else if (activity.viewModel.canSendBudget()) {
                        activity.binding.wbtnCollapseAction.setText(R.string.chat_header_no_service_collapse_professional_button)
                        activity.binding.wbtnCollapseAction.setButtonStyle(ButtonStyle.NORMAL)
                        // Index 2 reaches openCreateBudget, but only when canSendBudget() was true
                        // at the time the button was set up.
                        activity.binding.wbtnCollapseAction.setSafeOnClickListener(ChatActionLambda(activity, 2)::invokeUnit)
                    }
                }
                HeaderState.NO_SERVICE -> {
                    if (activity.viewModel.isClient) {
                        if (activity.viewModel.canBook()) {
                            activity.binding.wbtnCollapseAction.setText(R.string.chat_header_no_service_collapse_client_button)
                            activity.binding.wbtnCollapseAction.setButtonStyle(ButtonStyle.NORMAL)
                            // Index 3 maps to openBook, and index 4 in the professional branch
                            // below maps to openCreateBudget.
                            activity.binding.wbtnCollapseAction.setSafeOnClickListener(ChatActionLambda(activity, 3)::invokeUnit)
                        }
                    } else {
                        if (activity.viewModel.canSendBudget()) {
                            activity.binding.wbtnCollapseAction.setText(R.string.chat_header_no_service_collapse_professional_button)
                            activity.binding.wbtnCollapseAction.setButtonStyle(ButtonStyle.NORMAL)
                            activity.binding.wbtnCollapseAction.setSafeOnClickListener(ChatActionLambda(activity, 4)::invokeUnit)
                        }
                    }
                }
                else -> {
                    // Only header states outside the four handled ones hide the button here.
                    UiUtils.hideView(activity.binding.wbtnCollapseAction)
                }
            }
        }
        27 -> {
            IntentHelper.openStoreListing(activity)
        }
        26 -> {
            activity.showDialog(topic = SupportTopic.ChatBlocked)
        }
        25 -> {
            ProfileRepository.showChatRulesDialog(NoOpUnitAction.unitAction5, activity)
        }
        24 -> {
            // The keyboard is hidden only when it is visible, so calling this while it is closed
            // does nothing.
            if (KeyboardVisibilityEvent.isKeyboardVisible(activity)) {
                hideKeyboard(activity, activity.binding.etMessage)
            }
        }
        23 -> {
            ChatActivity.showServiceProblemDialog(activity)
        }
        else -> {
            // Every index with no branch of its own, including 7, 8, 9 and 19 through 22 when
            // invokeUnit is called directly, opens budget creation.
            activity.openCreateBudget()
        }
        }
    }
}
