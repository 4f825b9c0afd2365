package app.chat

import app.badges.ApiResult
import app.model.ActivityNavigator
import app.model.CompletionEvent
import es.zalvivo.webel.domain.chat.chat.ChatActivity

/** Marks the missing address as notified and shows the confirmation once the request succeeded. */
suspend fun notifyClient(values: ApiResult, activity: ChatActivity) {
    // A null data means the request failed: the flag stays unset and no modal is shown, but
    // loading is still cleared below.
    if (values.data != null) {
        // Setting this flag makes the next address action show the already-notified dialog instead
        // of the form.
        activity.viewModel.header?.addressNotFound?.alreadyNotified = true;

        ActivityNavigator(activity)
            .baseTickModal(CompletionEvent.CLIENT_NOTIFIED)
    }
    activity.setLoadingOnUi(false)
}
