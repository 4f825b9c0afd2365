/*
 * Exports the chat header's event to the calendar, then clears the loading state on the main
 * thread.
 */
package app.chat

import api.sync.exportEventToCalendar
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatEventExportLoader(
    private val activity: ChatActivity
) {
    suspend fun run() {
        // Either id is null when the header or its event export is missing, and those nulls are
        // passed to the export as they are.
        val serviceId = activity
            .viewModel
            .header
            ?.eventExport
            ?.serviceId
        val contractId = activity
            .viewModel
            .header
            ?.eventExport
            ?.contractId

        exportEventToCalendar(
            activity,
            null,
            serviceId,
            contractId,
            true
        )

        // The export itself runs on the caller's dispatcher; only the refresher, which updates the
        // UI, is moved to Main.
        withContext(Dispatchers.Main) {
            ChatActivityRefresher(activity).run()
        }
    }
}
