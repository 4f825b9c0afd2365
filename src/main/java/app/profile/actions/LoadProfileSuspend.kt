/*
 * Coroutine body that updates the fragment's verification state and then switches to the main
 * dispatcher to refresh the adapter header.
 */
package app.profile.actions

import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadProfileSuspend(
    val fragment: ProfileProfessionalFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ProfileProfessionalFragment.updateVerificationIfNeeded(fragment)
        // The header refresh touches views, so it runs on Main, and only after the verification
        // call returns.
        withContext(Dispatchers.Main, RefreshAdapterSuspend(fragment))
    }
}
