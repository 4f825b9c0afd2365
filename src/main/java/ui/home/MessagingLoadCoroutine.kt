package ui.home

import android.content.Context
import api.sync.ChatRepository
import app.bindings.MessagingBinding
import dispatch.MainDispatcherHolder
import es.zalvivo.webel.domain.platform.home.MessagingFragment
import kotlinx.coroutines.withContext

/**
 * Loads the chats for the fragment and hands the result over to the UI dispatcher.
 */
suspend fun MessagingLoadCoroutine(context: Context, binding: MessagingBinding, messagingFragment: MessagingFragment) {
    // The chat fetch runs in the calling coroutine; only the UI handoff is dispatched.
    val result = ChatRepository.fetchChats(context, messagingFragment.unreadTopic, true)
    // BalanceBroadcastReceiver must run on the main dispatcher because it touches the binding.
    withContext(MainDispatcherHolder.dispatcher) {
        ChatListUpdater(result, messagingFragment, binding).update()
    }
}
