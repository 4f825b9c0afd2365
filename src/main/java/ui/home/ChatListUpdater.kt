package ui.home

import com.google.android.material.tabs.TabLayout
import app.badges.ApiResult
import app.bindings.MessagingBinding
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.platform.home.MessagingFragment
import es.zalvivo.webel.models.internal.messaging.ChatItem
import es.zalvivo.webel.models.internal.messaging.chat.Chat

/**
 * Helper class to update chat list UI in main thread
 *
 * @property result returned from API with chats
 * @property fragment that hosts chat list on the right tab
 * @property binding views in @fragment
 */
class ChatListUpdater(private val result: ApiResult, private val fragment: MessagingFragment, private val binding: MessagingBinding) {

    /**
     * The cast is unchecked: a list of another element type only fails later, when items are read.
     */
    @Suppress("UNCHECKED_CAST")
    fun update() {
        val chats = result.data as ArrayList<Chat>?
        if (chats != null) {
            (binding.rvMessaging as WebelLoadingRecyclerView<Any?>).forwardEnabled = result.nextPageToken != null
            // An empty list keeps the previous unreadTopic and list items and only updates
            // visibility.
            if (chats.isEmpty()) {
                fragment.updateListVisibility()
                return
            }
            // Stored even when the chats tab is not selected, so the next fetch continues from
            // this topic.
            fragment.unreadTopic = result.nextPageToken
            fragment.binding?.let { ui ->
                // the chats are shown only while their tab is selected
                if ((ui.tabLayout as TabLayout).selectedTabPosition == 0) {
                    // Each chat is wrapped in its own ChatItem, keeping the API order.
                    val items = ArrayList<ChatItem>()
                    for (chat in chats) {
                        val item = ChatItem()
                        item.chat = chat
                        items.add(item)
                    }
                    (ui.rvMessaging as WebelLoadingRecyclerView<Any?>).setItems(items)
                }
                // Runs whether or not the tab matched, so visibility stays in step with the list.
                fragment.updateListVisibility()
            }
            return
        }
        // Null data, such as from a failed request, leaves the list as it was.
        fragment.updateListVisibility()
    }
}
