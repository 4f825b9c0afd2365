/*
 * Forwards a selected guide to the owner adapter's onGuideClick callback, and does nothing when
 * that callback is null.
 */
package app.profile.actions

import app.profile.actions.ProfileAdapter as BudgetPresenter

import es.zalvivo.webel.models.internal.guide.Guides

class GuideClickAction(val owner: BudgetPresenter) : (Guides.Guide) -> Unit {
    override operator fun invoke(guide: Guides.Guide) {
        owner.onGuideClick?.invoke(guide)
    }
}
