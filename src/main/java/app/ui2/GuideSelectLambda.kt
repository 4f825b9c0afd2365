package app.ui2

import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.models.internal.guide.Guides

/**
 * Forwards a selected guide to the owner's onGuideClickListener callback.
 */
class GuideSelectLambda(
    private val owner: WebelEmptyRecyclerView
) : (Guides.Guide) -> Unit {
    override fun invoke(guide: Guides.Guide) {
        // A missing listener silently drops the selection.
        owner.onGuideClickListener?.invoke(guide)
    }
}
