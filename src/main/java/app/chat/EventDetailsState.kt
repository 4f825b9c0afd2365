package app.chat

import api.ErrorDialogs
import app.badges.ApiResult
import es.zalvivo.webel.domain.chat.chat.ChatActivity

/** Applies the answer to a budget cancellation: the messages are reloaded, or the error is shown. */
class EventDetailsState(
    private val values: ApiResult,
    private val activity: ChatActivity,
) {
    fun run() {
        activity.setLoadingOnUi(false)
        if (values.data != null) {
            activity.reloadMessages()
        } else {
            ErrorDialogs.showRequestError(activity, values.response)
        }
    }
}
