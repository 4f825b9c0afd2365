/*
 * Creates a chat on the server. It gets a reCAPTCHA token for the custom "chat_create" action and
 * sends the name, subject, the view model's register source and that token to the repository. Back
 * on the main thread it clears the loading state and then either shows the new chat or opens an
 * error dialog.
 */
package app.chat

import api.sync.ChatRepository
import api.ErrorDialogs
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import com.google.android.recaptcha.RecaptchaAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatCreateCoroutine(
    val activity: ChatActivity,
    val name: String,
    val subject: String,
) {
    suspend fun invoke() {
        val service =
            activity.application as WebelApp
        val token = service.executeRecaptcha(RecaptchaAction.custom("chat_create"))
        val source = activity.viewModel.registerSource.value

        val chatResult = ChatRepository.createChat(
            activity,
            name,
            subject,
            source,
            token,
            false,
        )

        // Only the result handling is explicitly moved to Dispatchers.Main, because it changes
        // views and the view model.
        withContext(Dispatchers.Main) {
            activity.setLoadingOnUi(false)
            val chat = chatResult.data as Chat?
            if (chat != null) {
                // Null data means creation failed. On success the chat is stored before initViews
                // runs, so the views are built from it.
                activity.viewModel.chat = chat
                ChatActivity.initViews(activity)
                return@withContext
            }

            // On failure, the dialog's accept action runs ActionCallback with kind 5 on this
            // activity.
            ErrorDialogs.showRequestError(
                activity,
                chatResult.response,
                onAcceptWithNoAction = ActionCallback(
                    activity,
                    5,
                ),
            )
        }
    }
}
