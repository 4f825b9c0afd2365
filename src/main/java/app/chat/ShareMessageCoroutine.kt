/*
 * Shares a fetched deep link with a text chosen by the user's role, or clears the loading state
 * when no link came back.
 */
package app.chat

import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import app.util.AppUtils
import app.util.StringManagerProvider
import app.badges.ApiResult

class ShareMessageCoroutine(val result: ApiResult,
                                       val activity: ChatActivity) {
    suspend fun run() {
        setShareMessage(activity, result, activity.viewModel)
    }

    private fun setShareMessage(chatActivity: ChatActivity, response: ApiResult,
                                chatState: ChatState) {
        val link = response.data as String?
        if (link != null) {
            val formatter = StringManagerProvider.provide()
            // Clients get check_this_webel_professional and others get
            // look_my_profile_hire_through_webel. Both template slots hold the counterpart's name,
            // so whichever slot the chosen text uses gets filled. The callback is
            // ChatActionLambda2 with kind 0, whose invoke(Boolean) clears the loading state.
            AppUtils.shareDeepLink(chatActivity,
                link,
                formatter.formatTemplate(
                    formatter.getString(
                        if (chatState
                                .isClient
                        ) R.string.check_this_webel_professional
                        else R.string.look_my_profile_hire_through_webel
                    ),
                    StringManager.StringManagerVariables(SERVICE_PRO_USERNAME = chatState.getCounterPartUserName(),
                        COUNTER_PART_USERNAME = chatState.getCounterPartUserName())
                ),
                null,
                ChatActionLambda2(chatActivity, 0))
        } else {
            chatActivity.setLoadingOnUi(false)
        }
    }
}
