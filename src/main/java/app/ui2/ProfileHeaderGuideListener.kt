/*
 * Passes a clicked guide on to the header's current onGuideClickListener, or does nothing when
 * none is set.
 */
package app.ui2

import es.zalvivo.webel.components.ProfileHeaderLayout
import es.zalvivo.webel.models.internal.guide.Guides

class ProfileHeaderGuideListener(
    private val header: ProfileHeaderLayout
) : (Guides.Guide) -> Unit {

    override fun invoke(guide: Guides.Guide) = header.onGuideClickListener?.invoke(guide) ?: Unit
}
