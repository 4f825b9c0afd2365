package app.ui.compose

import app.animation.ListStateHolder
import app.navigation.ChatEntry
import app.runtime.ComposeStateHolder

/**
 * Clears selections and saved entries after the list settles on the selected item.
 */
class SelectionPruneCoroutine(
    private val listState: ListStateHolder,
    private val selectionMap: MutableMap<Any, Any>,
    private val itemsFlow: ComposeStateHolder,
    private val tracker: BookingFlowStyle
) : suspend (Any?) -> Unit {
    // Once the current value matches the selected one, releases all items and
    // drops every saved entry whose key is not the selected item's id.
    override suspend fun invoke(scope: Any?) {
        val current = listState.currentValue()
        val holder = listState.selectedHolder
        // All work is skipped until the current value equals the selected holder's value.
        if (current == holder.value) {
            val items = itemsFlow.value as List<ChatEntry>
            for (item in items) {
                tracker.selection().remove(item)
            }
            // Filtering runs over a copy of the map so removals below do not modify the collection
            // being iterated.
            val filtered = LinkedHashMap(selectionMap).entries.filter {
                // Keys are compared with the selected chatId; every key that differs, including
                // non-Long keys, is removed.
                it.key != (holder.value as ChatEntry).chatId
            }
            val iterator = filtered.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                selectionMap.remove(entry.key)
            }
        }
    }
}
