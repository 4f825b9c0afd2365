package app.chat

import app.badges.ApiResult
import app.model.MessageType
import app.util.AppUtils
import collections.CollectionUtils2
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.Message
import lambdas.IndexedLambda
import java.util.Date

/** Shows a loaded page of messages together with the locally stored messages of this chat. */
suspend fun loadMessages(values: ApiResult, activity: ChatActivity) {
    val list = values.data as ArrayList<Message>?;
    if (list != null) {
        activity.setLoadingOnUi(false)
        // The blocked banner is checked only on the first page, when the list is still empty, so
        // it is not added again on later pages.
        val isFirstPage = activity.binding.rvMessages.adapter.items.isEmpty()
        if (isFirstPage) {
            if (activity.viewModel.chat.tags.isBlocked?.enabled == true) activity.showBlockedBanner()
        }
        // The next page token is stored in chatId; a null token disables forward paging.
        val id = values.nextPageToken;
        with (activity.binding.rvMessages) {
            forwardEnabled = (id != null)
            activity.viewModel.chatId = id
        }
        val currentChatId = activity.viewModel.chat.id;
        // Locally stored messages for this chat are merged into the first page only, then the whole
        // list is sorted so they interleave by order.
        if (isFirstPage) list.addAll(
            AppUtils.getMessageBox()?.all
            ?.filter { it.chatId == currentChatId } ?: emptyList<Message>()
        )
        // Lists of zero or one item need no sorting.
        if (list.size > 1) list.sortWith(IndexedLambda(27))
        list.forEach { msg ->
            activity.addDaySeparator(msg.sendAt)
            activity.binding.rvMessages.insertItem(msg, null)
        }
        activity.binding.rvMessages.hideVeil()
        activity.binding.rvMessages.setLoading(false);
        // No further pages: add the day separator and the info banner
        if (list.isEmpty() || id == null) {
            val lastMessage = CollectionUtils2.lastOrNull(list);
            val lastMessageDate = lastMessage?.sendAt ?: Date();
            activity.binding.rvMessages.insertItem(Message(lastMessageDate, MessageType.DAY), null)
            activity.binding.rvMessages.insertItem(Message(MessageType.BANNER_INFO), null)
        }
        // Loading more reuses index 0, which calls loadMessages again.
        activity.binding.rvMessages.setOnLoadMoreDataListener(ChatActionLambda(activity, 0)::invokeUnit)
    } else {
        // On failure only the loading indicator stops; the list is left unchanged.
        activity.binding.rvMessages.setLoading(false)
    }
}
