/*
 * One ActivityResultCallback serves many launchers of a ChatActivity, with the integer id fixed at
 * construction choosing the handler. The result is typed Any and is cast in each branch to
 * ActivityResult, to Boolean for permission grants or to List<Uri> for picked URIs, so an id
 * paired with the wrong launcher throws ClassCastException. Image handlers fill
 * viewModel.transientMessages and then call uploadImages. The camera handlers rely on
 * ChatActionRunner having queued the photo URI before launch. Most other ids, including unknown
 * ones, only refresh the chat.
 */
package app.chat

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.model.CompletionEvent
import app.model.ImageUtils
import app.model.MessageType
import app.model.ActivityNavigator as SnackbarBuilder
import app.util.AppUtils as PermissionDialogs
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.Message

class ChatResultHandler(private val activity: ChatActivity, private val callbackId: Int) : ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {

        // Ids 0, 2, 3, 4, 13 and 14 and every unknown id share handleRefreshResult.
        when (callbackId) {
            0 -> {
                handleRefreshResult(result as ActivityResult)
            }

            1 -> {
                handlePayServiceActivityResult(result as ActivityResult)
            }

            2 -> {
                handleRefreshResult(result as ActivityResult)
            }

            3 -> {
                handleRefreshResult(result as ActivityResult)
            }

            4 -> {
                handleRefreshResult(result as ActivityResult)
            }

            5 -> {
                handleRelaunchCameraResult(result as ActivityResult)
            }

            6 -> {
                handleCameraPermissionCallback(result as Boolean)
            }

            7 -> {
                handleGalleryPermissionCallback(result as Boolean)
            }

            8 -> {
                handlePickImagesResult(result as ActivityResult)
            }

            9 -> {
                handleTakePictureResult(result as ActivityResult)
            }

            10 -> {
                // The cast is unchecked, so the element type is not verified here.
                handlePickedUris(result as List<Uri>)
            }

            11 -> {
                handleStorageResult(result as ActivityResult)
            }

            12 -> {
                handleBookActivityResult(result as ActivityResult)
            }

            13 -> {
                handleRefreshResult(result as ActivityResult)
            }

            14 -> {
                handleRefreshResult(result as ActivityResult)
            }

            else -> {
                handleRefreshResult(result as ActivityResult)
            }
        }
    }

    private fun handleRefreshResult(result: ActivityResult) {
        activity.refreshChat()
    }

    private fun handlePayServiceActivityResult(result: ActivityResult) {
        SnackbarBuilder(activity, activity.snackbarAnchor).baseTickModal(CompletionEvent.SERVICE_CLAIMED)
    }

    private fun handleRelaunchCameraResult(result: ActivityResult) {
        // Only RESULT_OK retries the capture, and this time null is passed where ChatActionRunner
        // passes the camera permission launcher.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.viewModel.transientMessages.clear()
            val uri = ImageUtils.takePhotoUri(activity, null, activity.takePictureLauncher)
            if (uri != null) {
                activity.viewModel.transientMessages.add(uri)
            }
        }
    }

    private fun handleCameraPermissionCallback(isGranted: Boolean) {
        if (!isGranted) {
            // On denial, the dialog gets ChatActionRunner id 5, which opens app settings through
            // appSettingsLauncher.
            PermissionDialogs.showCameraPermissionDialog(ChatActionRunner(activity, 5), activity)
        } else {
            activity.viewModel.transientMessages.clear()
            val uri = ImageUtils.takePhotoUri(activity, null, activity.takePictureLauncher)
            if (uri != null) {
                activity.viewModel.transientMessages.add(uri)
            }
        }
    }

    private fun handleGalleryPermissionCallback(isGranted: Boolean) {
        ImageUtils.launchImagePicker(
            activity,
            null,
            activity.galleryPermissionLauncher,
            activity.storageResultLauncher,
            true
        )
    }

    private fun handlePickImagesResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val uri = intent?.data
            // A single pick arrives as intent.data and replaces the whole queue with that one URI.
            if (intent != null && uri != null) {
                activity.viewModel.transientMessages.clear()
                activity.viewModel.transientMessages.add(uri)
            } else if (intent != null) {
                // A multiple selection arrives as clip data; at most five images are accepted
                val clipData = intent.clipData
                if (clipData != null) {
                    // Six or more items show the limit dialog and return before the queue is
                    // touched, so nothing is uploaded; exactly five are all queued.
                    if (clipData.itemCount > 5) {
                        val dialog = AlertDialogBuilder(activity)
                        dialog.setTitle(R.string.too_many_images_selected_max_5_title)
                        dialog.setMessage(R.string.too_many_images_selected_max_5_text)
                        dialog.setNegativeButton(R.string.understood)
                        dialog.show(null)
                        return
                    }
                    activity.viewModel.transientMessages.clear()
                    val itemCount = clipData.itemCount
                    for (index in 0 until itemCount) {
                        println(clipData.getItemAt(index).uri)
                        activity.viewModel.transientMessages.add(clipData.getItemAt(index).uri)
                    }
                }
            }

            println(activity.isSessionValid())
            // Uploading needs a valid session and a non-empty queue; a cancelled pick never gets
            // here because of the RESULT_OK check.
            if (activity.isSessionValid() && !activity.viewModel.transientMessages.isNullOrEmpty()) {
                activity.uploadImages()
            }
        }
    }

    private fun handleTakePictureResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Only the first queued URI, the one stored before the camera opened, is kept, and any
            // extra entries are dropped; with an empty queue nothing is uploaded.
            val currentImageUri = activity.viewModel.transientMessages.firstOrNull()

            if (currentImageUri != null) {
                activity.viewModel.transientMessages.apply {
                    clear()
                    add(currentImageUri)
                }
            }

            if (activity.isSessionValid() && !activity.viewModel.transientMessages.isNullOrEmpty()) {
                activity.uploadImages()
            }
        }
    }

    private fun handlePickedUris(uris: List<Uri>) {
        // An empty list is ignored; otherwise the URIs are appended to whatever the queue already
        // holds and uploaded at once.
        if (uris.isNotEmpty()) {
            activity.viewModel.transientMessages.addAll(uris)
            activity.uploadImages()
        }
    }

    private fun handleStorageResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // The loader is shown and then scheduled to hide after 1500 ms.
            activity.setLoadingOnUi(true)
            activity.setLoadingOnUi(false, hideAfterMillis = 1500L)
        }
    }

    private fun handleBookActivityResult(activityResult: ActivityResult) {
        val intent = activityResult.data
        // If booking did not finish OK, any draft returned under "chatMessage" is restored into
        // the message input.
        if (activityResult.resultCode != Activity.RESULT_OK) {
            intent?.getStringExtra("chatMessage")?.let { message ->
                activity.setMessageText(message)
            }
        } else {
            // On RESULT_OK with a "messageId" extra, the matching Message is searched for among
            // the adapter items.
            intent?.getStringExtra("messageId")?.let { messageId ->
                val message = activity.binding.rvMessages.adapter.items
                    .firstOrNull { (it as Message).id == messageId } as? Message
                if (message != null) {
                    // Mark the booked message as expired and redraw only that item
                    message.type = MessageType.BUDGET_EXPIRED_MESSAGE
                    val adapter = activity.binding.rvMessages.adapter
                    // Only that position is redrawn, and the return skips the full reload below.
                    adapter.notifyItemChanged(activity.binding.rvMessages.adapter.items.indexOf(message))
                    return
                }
            }
            // This runs when the extra is missing or no item matches, so all messages are
            // reloaded.
            activity.reloadMessages()
        }
    }
}
