/*
 * Picks a sampling rate between 0 and 1 from two sources, preferring the local one over the remote
 * one. The constructor builds both sources and gives the remote one the shared preferences
 * DataStore. refreshSources updates both sources, and sampleRate reads their current values.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import app.firebase.ContactUsTag
import app.firebase.DataStoreConfigs
import app.services.ListingLevelModel
import com.google.firebase.FirebaseApp
import kotlin.coroutines.CoroutineContext

class SampleRateProvider(context: FirebaseApp, backgroundContext: CoroutineContext, dispatcher: CoroutineContext, commonValues: ListingLevelModel) {

    val localSource: BalanceClickListener
    val remoteSource: BalanceClickListener

    companion object {
        /**
         * The preferencesDataStore delegate yields one DataStore for this name per process. A
         * corrupted file is replaced with empty preferences instead of failing the read.
         */
        private val Context.dataStoreDelegate: DataStore<Preferences> by preferencesDataStore(
            name = DataStoreConfigs.SETTINGS_NAME,
            corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
        )
    }

    init {
        val contexts = context.applicationContext
        val userService = ContactUsTag.create(context)
        localSource = GuideStepBinding(contexts)
        val coordinator = EventDetailsState(userService, backgroundContext)
        // The store is taken from the application context, so every instance of this class shares
        // the same preferences file.
        val adminFetcher = contexts.dataStoreDelegate
        remoteSource = ClickListenerAdapter(dispatcher, commonValues, userService, coordinator, adminFetcher)
    }

    /**
     * Both bounds are inclusive. If the local rate is 1.5, it is out of range and skipped, and a
     * remote rate of 0.25 is returned. When both rates are null or out of range, the result is
     * 1.0.
     */
    fun sampleRate(): Double {
        val cachedValue = localSource.currentRate()
        if (cachedValue != null && cachedValue in 0.0..1.0) {
            return cachedValue
        }
        val remoteValue = remoteSource.currentRate()
        if (remoteValue != null && remoteValue in 0.0..1.0) {
            return remoteValue
        }
        return 1.0
    }

    suspend fun refreshSources() {
        // The refreshes run one after another, so the remote refresh starts only after the local
        // one returns, and an exception from the local refresh skips the remote one.
        localSource.refresh()
        remoteSource.refresh()
    }
}
