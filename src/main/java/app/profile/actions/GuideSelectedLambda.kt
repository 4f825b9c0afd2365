/*
 * Acts as a guide callback that passes only the selected guide's type, with the stored fragment,
 * to the static openGuide.
 */
package app.profile.actions

import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.models.internal.guide.Guides

internal class GuideSelectedLambda(private val fragment: ProfileProfessionalFragment) : (Guides.Guide) -> Unit {
    override fun invoke(guide: Guides.Guide) {
        ProfileProfessionalFragment.openGuide(fragment, guide.type)
    }
}
