package agendasynchronization

import api.sync.unlinkCalendarAccount
import app.model.SyncStatus
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unlinks the shown calendar account off the main thread; on success the accounts are cleared, the
 * user's Google status becomes NOT_SYNC and the screen shows the synchronize option again.
 */
suspend fun AgendaSynchronizationActivity.unlinkCoroutine() {
    val account = model.calendarAccounts.firstOrNull()
    val result = account?.let { unlinkCalendarAccount(this, it) }
    withContext(Dispatchers.Main) {
        if (result != null && !result.hasError) {
            model.calendarAccounts.clear()
            UserSingleton.user.professional.calendarSync.google.status = SyncStatus.NOT_SYNC
            googleSignInClient.signOut()
            updateSyncState()
        }
        setLoadingOnUi(false)
    }
}
