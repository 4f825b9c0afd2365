/*
 * Applies the result of a chat message send on the main thread, taking one of three paths. If the
 * response carries a server Message, the local copy is dropped from the message box, replaced in
 * the list, and any pending image send continues. If the error code is ContentChatNotAllowed, the
 * optimistic message is removed and a locked bottom sheet is built; its title, body, icon and link
 * action depend on the block's dialog number and on whether the user is a client. Any other
 * failure marks the local copy as ERROR, stores it, schedules a header task, and shows a request
 * error dialog, but only while the view model's hasClientFlag is still false.
 */
package app.chat

import android.content.Context
import app.model.isActivityAlive
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonObject
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.components.WebelChatHeader
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.databinding.DialogBlockedInformationBinding
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.BlockError
import es.zalvivo.webel.models.internal.messaging.chat.Message
import api.ErrorDialogs
import chat.ActionLambda
import app.badges.ApiResult
import ui.dialogs.SafeClickListener
import app.data.TextStyler
import app.dimens.UiUtils
import app.errors.ErrorCancelListener
import app.errors.CancelCallbackListener as DialogCancelListener
import app.model.ApiErrorCode
import app.model.AppPreferences
import app.model.MessageState
import app.ui2.ActionCountDownTimer
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.util.AppUtils
import app.util.StringManagerProvider

/**
 * Holds the API result, the activity whose list, binding and view model are changed, and the local
 * message that was shown before the send finished. SendMessageCoroutine calls run on
 * Dispatchers.Main because every path touches views or adapters.
 */
class MessageSendResult(
    private val response: ApiResult, private val activity: ChatActivity, private val message: Message
) {
    fun run() {
        // A non-null data payload is taken as the server's copy of the sent message; the cast
        // expects data to hold a Message or null.
        val serverMessage = response.data as Message?
        if (serverMessage != null) {
            val dbId = this.message.dbId
            // A dbId of 0 is skipped, so remove is only called for a copy that has an id in the
            // message box; a null box is also skipped.
            if (dbId != 0L) {
                val messageBox = AppUtils.getMessageBox()
                messageBox?.remove(dbId)
            }
            // upsertMessage receives both the server copy and the local message it stands for, so
            // the list entry can be matched and updated.
            this.activity.upsertMessage(serverMessage, this.message)
            // The pending image send is only started on this success path; the error paths below
            // never call it.
            ChatActivity.sendPendingImage(activity)
            return
        }
        val requestResult = response.response
        val errorInfo = requestResult.errorInfo
        // Moderation path: the send was refused for its content, so the message is removed instead
        // of being marked as failed.
        if (errorInfo.internalCode == ApiErrorCode.ContentChatNotAllowed) {
            val loadingAdapter = this.activity.binding.rvMessages.adapter
            // The optimistic entry is removed by equality and the whole list is redrawn, because
            // no index is kept for it.
            loadingAdapter.items.removeAll { it == this.message }
            loadingAdapter.notifyDataSetChanged()
            // If "block" is missing or not an object, an empty JsonObject is hydrated instead. The
            // resulting dialog number picks a branch of the when below: 1, 3, or any other value.
            val block = requestResult.data.asJsonObject.get("block") as? JsonObject
            val errorDialogNumber = BlockError().hydrateBlockError(
                block ?: JsonObject()
            ).getErrorDialogNumber()
            val professionalName = this.activity.viewModel.getCounterPartUserName()
            // Runner for the Understood button; the same dialog is passed to SafeClickListener
            // along with it.
            val receiver = ChatActionRunner(this.activity, 9)
            val cancelListener = ErrorCancelListener(errorDialogNumber, this.activity, 1)
            val dialog = BaseModalDialog(this.activity)
            val binding = DialogBlockedInformationBinding.bind(
                LayoutInflater.from(
                    activity
                ).inflate(R.layout.dialog_blocked_information, null, false)
            )
            val isClient = AppPreferences.isClientUser(this.activity)
            binding.wbtnUnderstood.setSafeOnClickListener(SafeClickListener(receiver, dialog, 1))
            binding.wbtnClose.setSafeOnClickListener { dialog.dismiss() }
            dialog.setOnCancelListener(
                DialogCancelListener(
                    cancelListener, 1
                )
            )
            // Close starts disabled; the binding is then handed to ActionCountDownTimer, which is
            // started right after.
            binding.wbtnClose.setEnable(false)
            ActionCountDownTimer(binding).start()
            // Clients see both buttons side by side, with 4-pixel inner margins (setMargins takes
            // pixels), and Understood is relabelled to make a reservation. Other users see only
            // Close.
            if (isClient) {
                UiUtils.show(binding.wbtnClose)
                UiUtils.show(binding.wbtnUnderstood)
                val buttonParams = binding.wbtnClose.layoutParams as ViewGroup.MarginLayoutParams
                buttonParams.setMargins(0, 0, 4, 0)
                binding.wbtnClose.layoutParams = buttonParams
                val cancelParams = binding.wbtnUnderstood.layoutParams as ViewGroup.MarginLayoutParams
                cancelParams.setMargins(4, 0, 0, 0)
                binding.wbtnUnderstood.layoutParams = cancelParams
                binding.wbtnUnderstood.setText(R.string.make_reservation)
            } else {
                UiUtils.show(binding.wbtnClose)
                UiUtils.hide(binding.wbtnUnderstood)
            }
            // Each branch of the when assigns all five of these, which Kotlin requires before they
            // are read below. In each branch, exactly one of animationResource and imageResource
            // is non-zero.
            val titleText: String
            var bodyText: TextStyler
            var animationResource: Int
            var imageResource: Int
            var closeReceiver: ActionLambda
            // Example: dialog number 3 for a client gives the static blocked drawable, the
            // "conversation has been blocked" title and a body with the counterpart's name filled
            // in. A number such as 2 falls to the else warning branch.
            when (errorDialogNumber) {
                1 -> {
                    if (isClient) {
                        animationResource = R.raw.bloqued_chat_client
                        titleText = StringManagerProvider.get().getString(
                            R.string.blocked_information_title_client
                        )
                        closeReceiver = ActionLambda(
                            this.activity, 1
                        )
                        bodyText = TextStyler(
                            this.activity, R.string.blocked_information_text_client
                        )
                        // Styled and linked parts are found by the text of their string resources
                        // inside the body; build() later produces the final text.
                        bodyText.applyStyle(
                            R.string.booking_through_webel_no_additional_cost,
                            R.style.RobotoSemiBold14Text
                        )
                        bodyText.applyStyle(R.string.contact_us, R.style.RobotoSemiBold14Client)
                        bodyText.underline(R.string.contact_us)
                        // The "contact us" span runs an ActionLambda whose code differs by branch
                        // and role: 1 and 2 here, 3 and 4 for dialog 3, and 5 and 0 in the else
                        // branch.
                        bodyText.setClickable(R.string.contact_us, closeReceiver)
                        imageResource = 0
                    } else {
                        animationResource = R.raw.bloqued_chat
                        titleText = StringManagerProvider.get().getString(
                            R.string.blocked_information_title
                        )
                        closeReceiver = ActionLambda(
                            this.activity, 2
                        )
                        bodyText = TextStyler(
                            this.activity, R.string.blocked_chat_text_professional
                        )
                        bodyText.applyStyle(
                            R.string.conversation_will_be_moderated,
                            R.style.RobotoSemiBold14Text
                        )
                        bodyText.applyStyle(R.string.contact_us, R.style.RobotoSemiBold14Professional)
                        bodyText.underline(R.string.contact_us)
                        bodyText.setClickable(R.string.contact_us, closeReceiver)
                        imageResource = 0
                    }
                }

                3 -> {
                    imageResource = R.drawable.ic_blocked_chat
                    titleText = StringManagerProvider.get().getString(R.string.conversation_has_been_blocked)
                    if (isClient) {
                        closeReceiver = ActionLambda(
                            this.activity, 3
                        )
                        // applyVariables fills counterPartUserName in the template, using the
                        // counterpart name read earlier from the view model.
                        val stringManager = StringManagerProvider.get()
                        bodyText = TextStyler(
                            this.activity,
                            stringManager.applyVariables(
                                stringManager.getString(
                                    R.string.will_unblocked_once_hire_contract_contact_us
                                ),
                                StringManager.StringManagerVariables(
                                    counterPartUserName = professionalName
                                )
                            )
                        )
                        bodyText.applyStyle(R.string.contact_us, R.style.RobotoSemiBold14Client)
                        bodyText.underline(R.string.contact_us)
                        bodyText.setClickable(R.string.contact_us, closeReceiver)
                        animationResource = 0
                    } else {
                        closeReceiver = ActionLambda(
                            this.activity, 4
                        )
                        // The professional body for dialog 3 has no extra bold part; only "contact
                        // us" is styled, underlined and made clickable.
                        bodyText = TextStyler(
                            this.activity, R.string.conversation_blocked_breach_terms_suspension_profile_contact_us
                        )
                        bodyText.applyStyle(R.string.contact_us, R.style.RobotoSemiBold14Professional)
                        bodyText.underline(R.string.contact_us)
                        bodyText.setClickable(R.string.contact_us, closeReceiver)
                        animationResource = 0
                    }
                }

                else -> {
                    // The warning branch always plays the animation. Its professional body and
                    // styling match dialog 1, but it uses a different title and link code 0.
                    animationResource = R.raw.bloqued_chat
                    titleText = StringManagerProvider.get().getString(
                        R.string.careful_conversation_may_be_blocked
                    )
                    if (isClient) {
                        closeReceiver = ActionLambda(
                            this.activity, 5
                        )
                        bodyText = TextStyler(
                            this.activity, R.string.remember_providing_contact_info_not_allowed_terms_contact_us
                        )
                        bodyText.applyStyle(
                            R.string.remember_providing_contact_info_not_allowed_terms_contact_us_bolded,
                            R.style.RobotoSemiBold14Text
                        )
                        bodyText.applyStyle(R.string.contact_us, R.style.RobotoSemiBold14Client)
                        bodyText.underline(R.string.contact_us)
                        bodyText.setClickable(R.string.contact_us, closeReceiver)
                        imageResource = 0
                    } else {
                        closeReceiver = ActionLambda(
                            this.activity, 0
                        )
                        bodyText = TextStyler(
                            this.activity, R.string.blocked_chat_text_professional
                        )
                        bodyText.applyStyle(
                            R.string.conversation_will_be_moderated,
                            R.style.RobotoSemiBold14Text
                        )
                        bodyText.applyStyle(R.string.contact_us, R.style.RobotoSemiBold14Professional)
                        bodyText.underline(R.string.contact_us)
                        bodyText.setClickable(R.string.contact_us, closeReceiver)
                        imageResource = 0
                    }
                }
            }
            binding.txtTitle.text = titleText
            // LinkMovementMethod is set before the text so the clickable "contact us" span reacts
            // to taps.
            binding.txtText.movementMethod = LinkMovementMethod()
            binding.txtText.text = bodyText.build()
            // A value of 0 means none. Because each branch sets only one of the two, lavIcon
            // either plays an animation or shows a static drawable, never both.
            if (animationResource != 0) {
                binding.lavIcon.setAnimation(animationResource)
                binding.lavIcon.playAnimation()
            }
            if (imageResource != 0) {
                binding.lavIcon.setImageResource(imageResource)
            }
            dialog.setContentView(binding.root)
            // design_bottom_sheet is the container that the Material BottomSheetDialog creates in
            // setContentView, so the lookup must come after that call; the !! throws if it is
            // absent.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The value 3 equals BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully
            // expanded.
            behavior.state = 3
            // With cancel and dragging turned off, back presses, outside taps and swipes do not
            // close the sheet, which leaves the buttons as the way out.
            dialog.setCancelable(false)
            behavior.isDraggable = false
            // The dialog is only shown while the activity is alive and the activity is not the
            // WebelApp instance; otherwise it is built but never displayed.
            if (this.activity.isActivityAlive() && (this.activity as Context) !is WebelApp) {
                dialog.show()
            }
            return
        }
        // Generic failure path: the list is searched for the entry equal to the message that was
        // sent.
        val loadingAdapter = this.activity.binding.rvMessages.adapter.items
        var localMessage: Message? = null
        for (item in loadingAdapter) {
            if (item == message) {
                // The as? cast yields null if the matching item is not a Message, and then no
                // entry is marked as failed.
                localMessage = item as? Message
                break
            }
        }
        if (localMessage != null) {
            // The failed copy is marked ERROR and tied to the current chat. It is then redrawn at
            // its own index and put in the message box, so the failed state is stored.
            localMessage.status = MessageState.ERROR
            localMessage.chatId = this.activity.viewModel.chat.id
            val loadingAdapter2 = this.activity.binding.rvMessages.adapter
            this.activity.binding.rvMessages.adapter.notifyItemChanged(
                loadingAdapter2.items.indexOf(localMessage)
            )
            val messageBox = AppUtils.getMessageBox()
            messageBox?.put(localMessage)
        }
        (this.activity.binding.chatHeader as WebelChatHeader).postDelayed(
            ChatActivityTask(
                this.activity, 1
            ), 500L
        )
        val chatViewModel = this.activity.viewModel
        // The flag is set before the dialog is shown and is never reset here. Repeated failures
        // therefore show the request error only the first time the flag is false for this view
        // model.
        if (!chatViewModel.hasClientFlag) {
            chatViewModel.hasClientFlag = true
            ErrorDialogs.showRequestError(
                activity, requestResult, onAcceptWithNoAction = ChatActionRunner(
                    this.activity, 11
                )
            )
        }
    }
}
