/*
 * Runs one chat-screen action chosen by kind, so a single class can serve as the callback for
 * loading flags, chat reloads, header visibility, taps and message-list positions. invoke(Any)
 * casts its argument to the type that kind expects and passes it on to invoke(Boolean),
 * invoke(Int), onClick or activity.loadChat. If a kind gets the wrong argument type, the cast
 * fails. Position kinds read the Message at that index of the list adapter, while click kinds act
 * on views. All the work goes through the shared ChatActivity, its binding and its view model.
 */
package app.chat

import android.view.View
import chat.ChatOptionsDialog
import app.model.ActivityDialogHelper
import app.model.areNotificationsEnabled
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.ButtonStyle
import app.model.MessageState
import app.model.MessageType
import app.model.RecurrenceType
import app.ui.animateHide
import app.ui.animateShow
import app.util.AppUtils
import app.util.StringManagerProvider
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.messaging.chat.Message
import java.util.Date
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class ChatActionLambda2(val activity: ChatActivity, val kind: Int) : Function1<Any, Unit> {
    // The argument type depends on kind: Boolean, String, View or list position.
    override fun invoke(p1: Any) {
        // Kinds 0 and 2 take a Boolean, 1 and 9 take a chat id for loadChat, 6 to 8 take a list
        // position, and 3 to 5 plus any other value take a View.
        when(kind) {
            0 -> invoke(p1 as Boolean)
            1 -> activity.loadChat(p1 as String)
            2 -> this.invoke(p1 as Boolean)
            3 -> onClick(p1 as View)
            4 -> onClick(p1 as View)
            5 -> onClick(p1 as View)
            6 -> invoke(p1 as Int)
            7 -> invoke(p1 as Int)
            8 -> invoke(p1 as Int)
            9 -> {
                activity.loadChat(p1 as String)
            }
            else -> this.onClick(p1 as View)
        }
    }

    /**
     * Handles the position kinds: 7 books a budget, 6 asks to cancel one, and any other kind (8
     * through the dispatcher) offers to retry or remove an unsent message. Each branch does
     * nothing when getOrNull finds no item or the item is not a Message.
     */
    fun invoke(i: Int) {
        when(kind) {
        7 -> {
            val services = activity.binding.rvMessages.adapter.items.getOrNull(i)
            if (services is Message) {
                // The budget counts as expired once its start is less than five minutes away or
                // already past. With a start of 10:00 and now 9:56, 9:55 is before now, so the
                // expired dialog shows; at 9:54 the booking flow runs instead.
                if (services.start.webelDateToMillis() - (1000 * 60 * 5/* 5 min*/) <
                    System.currentTimeMillis()
                ) {
                    // The button and the dismiss callback both get a BudgetExpiredMessageUpdate
                    // for the same message and position, told apart by the last argument: 0 for
                    // the button and 1 for show.
                    val dialog = AlertDialogBuilder(activity)
                    dialog.setTitle(R.string.budget_no_longer_available_title)
                    dialog.setMessage(R.string.budget_no_longer_available_text)
                    dialog.setNegativeButton(R.string.understood,
                        onClick = BudgetExpiredMessageUpdate(services, activity, i, 0))
                    dialog.setCancelable(true)
                    dialog.show(BudgetExpiredMessageUpdate(services, activity, i, 1))
                } else {
                    val bookingData = BookingData()
                    // Recurrent budgets bring their own schedule list. Any other type becomes one
                    // Schedule made from the start time, the end time (or 0 when there is none)
                    // and the weekday index of the start date.
                    if (services.recurrence == RecurrenceType.RECURRENT) {
                        bookingData.serviceData.addAllScheduled(
                            services.schedules
                        )
                    } else {
                        val schedules = Schedule(
                            services.start.time,
                            (services.end?.time ?: 0), AppUtils.getDayOfWeekIndex(services.start.date))
                        bookingData.serviceData.addAllScheduled(
                            arrayListOf(
                                schedules
                            )
                        )
                    }
                    bookingData.serviceData.type = services.recurrence
                    bookingData.serviceData.ticketID = services.ticketId
                    bookingData.serviceData.startDate = services.start.date
                    bookingData.serviceData.description = (
                        services
                            .descriptionProfessional
                    )
                    // Falls back to an empty Category when no category in CategorySingleton
                    // matches the chat's category id, so the booking still opens.
                    bookingData.category.hydrateFromCategory(
                        CategorySingleton.searchCategoryFromId(
                            activity.viewModel.chat
                                .categoryId
                        ) ?: Category())
                    // Passes the booking data, the message id and the counterpart's id and name to
                    // the cart budget screen through bookingLauncher.
                    ActivityNavigator(activity, activity.bookingLauncher).cartBudgetIntent(
                        bookingData,
                        services.id,
                        activity.viewModel.chat.getCounterPartUserId(), activity.viewModel.getCounterPartUserName()
                    )
                }
            }
        }
        6 -> {
            val message = activity.binding.rvMessages.adapter.items.getOrNull(i)
            if (message is Message) {
                val ticketId = message.ticketId
                val userName = activity.viewModel.getCounterPartUserName()
                val dialog = AlertDialogBuilder(activity)
                dialog.setTitle(R.string.cancel_budget_dialog_title)
                val formatter = StringManagerProvider.provide()
                // The counterpart's name fills the CLIENT_USERNAME slot of the cancellation text.
                // Go back does nothing, while confirm runs ChatActionRunnable with this message's
                // ticket id and kind 4.
                dialog.setMessage(
                    formatter.formatTemplate(
                        formatter.getString(R.string.cancel_budget_dialog_text),
                        StringManager.StringManagerVariables(CLIENT_USERNAME = userName)
                    )
                )
                dialog.setNegativeButton(R.string.go_back, onClick = NoOpUnitAction.unitAction6)
                dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
                dialog.setPositiveButton(R.string.confirm,
                    ChatActionRunnable(
                        activity, ticketId,
                        4
                    )
                )
                dialog.setPositiveStyle(ButtonStyle.NEGATIVE)
                dialog.hideCloseButton()
                dialog.setCancelable(true)
                dialog.show(NoOpUnitAction.unitAction7)
            }
        }
        else -> {
            val message = activity.binding.rvMessages.adapter.items.getOrNull(i)
            if (message is Message) {
                val dialog = AlertDialogBuilder(activity)
                dialog.setTitle(R.string.message_not_sent)
                dialog.setMessage(
                    R.string.an_error_occurred_sending_message_can_retry_sending
                )
                // Retry and remove both use ChatMessageUpdater on the same message, with 0 for
                // retry and 1 for removal.
                dialog.setPositiveButton(
                    R.string.retry_sending,
                    (ChatMessageUpdater(0, activity, message))
                )
                dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
                dialog.setNegativeButton(R.string.remove,
                    onClick = (ChatMessageUpdater(1, activity, message))
                )
                dialog.show(null)
            }
        }
    }
}

        /**
         * Kind 0 only clears the loading state, which lets it act as a completion callback. Any
         * other kind shows or hides the chat header to match visible.
         */
        fun invoke(visible: Boolean) {
            when(kind) {
                0 -> {
                    activity.setLoadingOnUi(false)
                }
                else -> {
                    // Equality operators group left to right, so this compares "header is shown"
                    // with visible and does nothing when they already agree.
                    if (activity.binding.chatHeader.visibility == View.VISIBLE != visible) {
                        // While the keyboard is up, the header layout is updated instead of
                        // animated, whatever visible asks for.
                        if (KeyboardVisibilityEvent.isKeyboardVisible(activity)) {
                            activity.updateHeaderLayout(true)
                        } else if (visible) {
                            activity.binding.chatHeader.animateShow(150L)
                        } else {
                            activity.binding.chatHeader.animateHide(150L)
                        }
                    }
                }
            }
        }

    /**
     * Handles the View kinds: 3 opens a profile, 4 shows the chat options, 5 sends the typed text,
     * and any other kind acts as the back button.
     */
    fun onClick(view: View) {
        when(kind) {
            3 -> {
                val disabledTag: Tag? = activity.viewModel.chat.tags.disabled
                // The profile opens only when the disabled tag is missing or not enabled. Clients
                // see the counterpart's profile; others go to it by the counterpart's user id
                // through profileLauncher.
                if (disabledTag?.enabled != true) {
                    if (activity.viewModel.isClient) {
                        activity.openCounterPartProfile()
                    } else {
                        ActivityNavigator(activity, activity.profileLauncher)
                            .myProfileIntent(activity.viewModel.chat.getCounterPartUserId())
                    }
                }
            }
            4 -> {
                val professional = !AppPreferences.isClientUser(activity)
                val requestServiceTag: Tag? = activity.viewModel.header?.canEditRequest
                // The options dialog gets three flags: the user can book and is a client; the
                // request can be edited and the user is a client; the stored preferences mark a
                // client user. The dialog is kept on the activity before it is shown under a fixed
                // tag.
                activity.optionsDialog = ChatOptionsDialog(
                    activity.viewModel.canBook() && activity.viewModel.isClient,
                    (
                            requestServiceTag?.enabled == true &&
                                    activity.viewModel.isClient
                            ),
                    !professional
                )
                (activity.optionsDialog  as ChatOptionsDialog).show(
                    activity.getSupportFragmentManager(),
                    "chatOptionsFragmentDialog"
                )
            }
            5 -> {
                // The text is trimmed and the input is cleared before the message is built, so the
                // field is already empty while sending runs.
                val content: String =
                    activity.binding.etMessage.text.trim().toString()
                activity.binding.etMessage.setText("")
                val message = Message()
                message.text = content
                message.type = MessageType.MY_MESSAGE
                message.sendAt = Date()
                message.senderId = UserSingleton.user.id
                // The message starts in LOADING state and is inserted at position 0, with the list
                // scrolled there, so it shows before the send finishes.
                message.status = MessageState.LOADING
                activity.addDateSeparator(message.sendAt)
                activity.binding.rvMessages.insertItem(message, 0)
                activity.binding.rvMessages.recycler.scrollToPosition(0)
                // Own messages are counted after the insert, so a count of 1 marks the user's
                // first message here. Only then, and only when areNotificationsEnabled returns
                // true, does the notification settings screen open.
                if (activity.binding.rvMessages.adapter.items.filter {
                        (it as Message).type == MessageType.MY_MESSAGE} .size
                    == 1) {
                    if (activity.areNotificationsEnabled()) {
                        ActivityNavigator(activity).enableNotificationsIntent()
                    }
                }
                // The payload holds only the text. sendMessage receives it together with the local
                // message already shown in the list.
                val data = JsonObject()
                data.addProperty("text", content)
                activity.sendMessage(data, message)
            }

            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
