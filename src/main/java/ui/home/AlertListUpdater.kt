package ui.home

import com.google.android.material.tabs.TabLayout
import app.badges.ApiResult
import app.bindings.MessagingBinding
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.platform.home.MessagingFragment
import es.zalvivo.webel.models.internal.messaging.Alert
import es.zalvivo.webel.models.internal.messaging.AlertItem

/**
 * Helper class to update alert list UI in main thread
 *
 * @property result returned from API with alerts
 * @property fragment that hosts alert list on the right tab
 * @property binding views in @fragment
 */
class AlertListUpdater(private val result: ApiResult, private val fragment: MessagingFragment, private val binding: MessagingBinding) {

    /**
     * The cast is unchecked: a list of another element type only fails later, when items are read.
     */
    @Suppress("UNCHECKED_CAST")
    fun update() {
        val alerts = result.data as ArrayList<Alert>?
        if (alerts != null) {
            (binding.rvMessaging as WebelLoadingRecyclerView<Any?>).forwardEnabled = result.nextPageToken != null
            // An empty list keeps the previous unreadTopic and list items and only updates
            // visibility.
            if (alerts.isEmpty()) {
                fragment.updateListVisibility()
                return
            }
            // Stored even when the alerts tab is not selected, so the next fetch continues from
            // this topic.
            fragment.unreadTopic = result.nextPageToken
            fragment.binding?.let { ui ->
                // the alerts are shown only while their tab is selected
                if ((ui.tabLayout as TabLayout).selectedTabPosition == 1) {
                    // Each alert is wrapped in its own AlertItem, keeping the API order.
                    val items = ArrayList<AlertItem>()
                    for (alert in alerts) {
                        val item = AlertItem()
                        item.alert = alert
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
