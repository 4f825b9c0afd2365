/*
 * Sets or clears one key in the given MutablePreferences, removing it when value is null, then
 * passes the changed preferences to store.applyPreferences.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferenceWriter(private val key: Preferences.Key<*>, private val store: BlockedChatViewHolder, private val value: Any?) {

    suspend fun write(preferences: MutablePreferences) {
        if (value != null) {
            // The cast is unchecked, so value must match the key's declared type.
            @Suppress("UNCHECKED_CAST")
            preferences[key as Preferences.Key<Any>] = value
        } else {
            preferences.remove(key)
        }
        store.applyPreferences(preferences)
    }

}
