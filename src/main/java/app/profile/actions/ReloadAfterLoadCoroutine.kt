/*
 * Loads the professional schedule, with false as the flag, in the caller's coroutine context, and
 * only after that returns refreshes the fragment's adapter on the main dispatcher.
 */
package app.profile.actions

import android.content.Context
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

suspend fun CoroutineScope.reloadAfterLoad(context: Context, fragment: ProfileProfessionalFragment) {
    ProfileRepository.loadProfessionalSchedule(context, false)
    withContext(Dispatchers.Main) {
        reloadFragment(fragment)
    }
}
