/*
 * Loads the next chat page for the message fragment off the main thread. The result is then
 * applied through ChatListLoadCoroutine on the main dispatcher.
 */
package ui.home

import android.content.Context
import api.sync.ChatRepository
import app.bindings.ScreenBinding
import es.zalvivo.webel.domain.platform.home.MessageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageFragmentLoadCoroutine(
    private val fragment: MessageFragment,
    private val context: Context,
    private val binding: ScreenBinding,
    private val addNextPage: Boolean
) {
    suspend fun run() {
        // This is the token a previous non-empty page stored, and it selects which page is
        // fetched.
        val pageToken = fragment.nextPageToken
        val result =
            ChatRepository.fetchChats(
                context,
                pageToken,
                true
            )
        // The result is applied on the main dispatcher because the list view and the fragment
        // state are changed there.
        withContext(Dispatchers.Main) {
            ChatListLoadCoroutine(result, fragment, binding, addNextPage).run()
        }
    }
}
