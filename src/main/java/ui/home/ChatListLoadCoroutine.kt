/*
 * Applies one fetched page of chats to the fragment's loading list. A missing or empty page
 * switches the fragment to its empty state. Any other page stores its token, fills the list and
 * then clears the list's veil and loading flag.
 */
package ui.home

import app.badges.ApiResult
import app.bindings.ScreenBinding
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.platform.home.MessageFragment
import es.zalvivo.webel.models.internal.messaging.chat.Chat

class ChatListLoadCoroutine(
    private val result: ApiResult,
    private val fragment: MessageFragment,
    private val binding: ScreenBinding,
    private val addNextPage: Boolean
) {
    fun run() {
        @Suppress("UNCHECKED_CAST")
        val chats = result.data as ArrayList<Chat>?
        if (chats == null
        ) {
            fragment.updateEmptyState()
            return
        }
        (binding.bottomLayout as WebelLoadingRecyclerView<Any?>).forwardEnabled = result.nextPageToken != null
        val empty = chats.isEmpty()
        if (empty) {
            fragment.updateEmptyState()
            return
        }

        // The token is stored only for a non-empty page, so the next fetch continues from it.
        fragment.nextPageToken = result.nextPageToken
        // addNextPage chooses between passing the page to updateItems with the Chat class and
        // replacing the list through setItems.
        if (addNextPage) {
            (binding.bottomLayout as WebelLoadingRecyclerView<Any?>).updateItems(
                chats as ArrayList<Any?>,
                Chat::class
            )
        } else {
            (binding.bottomLayout as WebelLoadingRecyclerView<Any?>).setItems(
                chats
            )
        }
        (binding.bottomLayout as WebelLoadingRecyclerView<Any?>).hideVeil()
        (binding.bottomLayout as WebelLoadingRecyclerView<Any?>).setLoading(false)
    }
}
