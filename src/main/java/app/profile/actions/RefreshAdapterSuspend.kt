/*
 * Marks the fragment adapter's header as not loaded and asks the adapter to rebind position 0.
 */
package app.profile.actions

import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import kotlinx.coroutines.CoroutineScope

class RefreshAdapterSuspend(
    val fragment: ProfileProfessionalFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When the adapter is null, both lines do nothing.
        fragment.adapter?.headerLoaded = false
        fragment.adapter?.notifyItemChanged(0)
    }
}
