package app.profile.actions

import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment

/**
 * Called once the share sheet has been opened; code 0 is a profile share, 1 an app share. Either
 * way the loading message shown while the link was fetched is hidden.
 */
class ShareResultLambda(
    private val fragment: ProfileProfessionalFragment,
    private val code: Int
) : (Boolean) -> Unit {
    override fun invoke(shared: Boolean) {
        fragment.showMessage(false)
    }
}
