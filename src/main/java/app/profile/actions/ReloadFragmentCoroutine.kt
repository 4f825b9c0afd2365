/*
 * Refreshes the fragment's adapter; callers switch to the main dispatcher first.
 */
package app.profile.actions

import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment

suspend fun reloadFragment(fragment: ProfileProfessionalFragment) {
    fragment.refreshAdapter()
}
