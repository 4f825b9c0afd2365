/*
 * Runs one chat-screen action on a ChatActivity, picked by the integer id fixed at construction;
 * invoke only delegates to runAction. Each branch works on the activity's viewModel, view binding,
 * result launchers or "userPreferences" shared preferences: it shows the budget-cancellation info
 * dialog, starts camera or gallery capture, reruns chat initialisation, refreshes the blocked
 * state, opens app settings, reloads messages or opens booking. Because the class is a () -> Unit,
 * an instance can be handed over as a plain callback, as ChatResultHandler does with id 5 for its
 * camera-permission dialog.
 */
package app.chat

import android.content.Context
import app.model.ActivityDialogHelper
import app.model.ImageUtils
import app.util.StringManagerProvider
import app.dimens.showView
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.domain.chat.chat.ChatActivity

class ChatActionRunner(private val activity: ChatActivity, private val actionId: Int) :
    () -> Unit {
    override fun invoke() {
        runAction()
    }

    fun runAction() {
        // Any id outside 0 to 10 falls to the else branch, which only clears hasClientFlag.
        when (actionId) {
            0 -> {
                val proName = activity.viewModel.getCounterPartUserName()

                val dialog = AlertDialogBuilder(activity)

                dialog.setTitle(R.string.cancel_budget_info_dialog_title)

                val formatter = StringManagerProvider.get()
                // A client gets the client text; false gives the professional text.
                val textId = when (activity.viewModel.isClient) {
                    true -> R.string.cancel_budget_info_client_dialog_text
                    else -> R.string.cancel_budget_info_professional_dialog_text
                }
                val variables = StringManagerVariables(
                    professionalName = proName
                )
                // The raw template is fetched first, and formatTemplate then fills in the
                // counterpart's name as professionalName.
                dialog.setMessage(formatter.formatTemplate(formatter.getString(textId), variables))

                dialog.setNegativeButton(R.string.understood, onClick = NoOpUnitAction.unitAction0)
                dialog.show(NoOpUnitAction.unitAction1)
            }

            1 -> {
                val sharedPreferences = activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                // The camera and gallery paths both store false for this flag before launching;
                // apply writes it in the background.
                sharedPreferences.edit().putBoolean("isFirstTimeShowChatReviewedImages", false).apply()
                val viewModel = activity.viewModel
                viewModel.isLoaded = true
                // The queue is emptied first, so after capture it holds only this photo's URI,
                // which ChatResultHandler's take-picture handler reads back as the first element.
                viewModel.transientMessages.clear()
                val uri = ImageUtils.takePhotoUri(
                    activity,
                    activity.cameraPermissionLauncher,
                    activity.takePictureLauncher
                )
                // If takePhotoUri returns null, nothing is queued and the later take-picture
                // result has nothing to upload.
                if (uri != null) {
                    activity.viewModel.transientMessages.add(uri)
                }
            }

            2 -> {
                val sharedPreferences = activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                sharedPreferences.edit().putBoolean("isFirstTimeShowChatReviewedImages", false).apply()
                activity.viewModel.isLoaded = true
                // The queue is not cleared here; ChatResultHandler's pick-images handler clears it
                // before adding the chosen images.
                ImageUtils.launchImagePicker(
                    activity,
                    activity.pickImagesLauncher,
                    activity.galleryPermissionLauncher,
                    activity.storageResultLauncher,
                    true
                )
            }

            3 -> {
                activity.reloadMessages()
                activity.launchCoroutine { ChatInitCoroutine(activity)() }
            }

            4 -> {
                activity.launchCoroutine { ChatInitCoroutine(activity)() }
                activity.updateHeader()

                val blocked = activity.viewModel.chat.tags.isBlocked
                // A missing isBlocked tag or a disabled one both count as unblocked: the send box
                // is shown again and any banner item is removed.
                if (blocked != null && blocked.enabled) {
                    activity.showBlockedBanner()
                } else {
                    activity.binding.mcvSendMessage.showView()
                    val adapter = activity.binding.rvMessages.adapter
                    adapter.items.removeAll(BlockedChatBannerFilter.blockedBannerFilter)
                    // A full redraw is used because removeAll may drop items at any positions.
                    adapter.notifyDataSetChanged()
                }
            }

            5 -> {
                ActivityDialogHelper.openAppSettings(activity, activity.appSettingsLauncher)
            }

            6 -> {
                ChatActivity.handleChatAction(activity)
            }

            7 -> {
                activity.reloadMessages()
            }

            8 -> {
                activity.reloadMessages()
            }

            9 -> {
                // Only clients get the booking (the blocked dialog offers it to them alone).
                if (activity.viewModel.isClient) {
                    activity.openBook()
                }
            }

            10 -> {
                // The task with id 2 runs on the message field's queue 200 ms later.
                activity.binding.etMessage.postDelayed(ChatActivityTask(activity, 2), 200L)
            }

            else -> {
                activity.viewModel.hasClientFlag = false
            }
        }
    }
}
