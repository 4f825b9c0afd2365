/*
 * Runs updateVerificationIfNeeded in the caller's coroutine context, then calls
 * checkVerificationStatus on the main dispatcher, where it navigates or builds dialogs.
 */
package app.profile.actions

import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.refreshProfile(fragment: ProfileProfessionalFragment) {
    ProfileProfessionalFragment.updateVerificationIfNeeded(fragment)
    withContext(Dispatchers.Main) {
        checkVerificationStatus(fragment)
    }
}
