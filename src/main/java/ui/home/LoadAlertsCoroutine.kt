package ui.home

import android.content.Context
import api.sync.AlertFetcher
import app.bindings.MessagingBinding
import es.zalvivo.webel.domain.platform.home.MessagingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper class to load alerts and show them on the main thread
 *
 * @property context used for the request
 * @property binding passed on to [AlertListUpdater]
 * @property fragment on which to update list
 */
class LoadAlertsCoroutine(
        private val context: Context,
        private val binding: MessagingBinding,
        private val fragment: MessagingFragment) {

    /**
     * Must be called off the main thread; the current unreadTopic is sent so the fetch continues
     * from the last stored topic.
     */
    suspend fun load() {
        val result = AlertFetcher.fetchAlerts(context, fragment.unreadTopic, true)
        // AlertListUpdater touches views, so it has to run on Dispatchers.Main.
        withContext(Dispatchers.Main) { AlertListUpdater(result, fragment, binding).update() }
    }
}
