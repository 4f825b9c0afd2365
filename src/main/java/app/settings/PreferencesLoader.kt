/*
 * Takes the first snapshot that store.dataStore emits, suspending until one arrives, and passes
 * it, after toPreferences, to store.applyPreferences.
 */
package app.settings

import androidx.datastore.preferences.core.toPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class PreferencesLoader(private val store: BlockedChatViewHolder) {
    suspend fun load(scope: CoroutineScope) {
        val value = store.dataStore.data.first()
        store.applyPreferences(value.toPreferences())
    }
}
