/*
 * Animation listener that applies a final visibility once an animation ends, so the target stays
 * hidden or shown after the transition. viewType picks both the target and how parentView is cast:
 * 0 means the price schedule layout of a book-banner binding, and any other value means the
 * txtTellUs label of a CreateListingActivity.
 */
package ui.home

import android.view.animation.Animation
import app.bindings.ProfessionalDetailsBookBannerBinding
import app.dimens.UiUtils
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity

class VisibilityAnimationListener(private val visible: Boolean, private val parentView: Any, private val viewType: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        when (viewType) {
            // parentView must match viewType, because each branch casts it without a check.
            0 -> {
                (parentView as ProfessionalDetailsBookBannerBinding).priceScheduleLayout.apply {
                    if (!visible) UiUtils.hideView(this) else UiUtils.showView(this)
                }
            }

            else -> {
                if (!visible)
                    UiUtils.hideView((parentView as CreateListingActivity).binding.txtTellUs)
                else
                    UiUtils.showView((parentView as CreateListingActivity).binding.txtTellUs)

            }
        }
    }
}
