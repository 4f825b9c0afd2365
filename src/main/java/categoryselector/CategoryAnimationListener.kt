/*
 * Runs one of four visibility changes on the selector's category containers when an animation
 * ends. The change is chosen by kind: 0 makes the parent container invisible, 1 shows the child
 * container, 2 hides it, and any other value shows the parent container again.
 */
package categoryselector

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.dimens.UiUtils
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector

class CategoryAnimationListener(
    val selector: WebelCategorySelector,
    val kind: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Any kind other than 0, 1 or 2 falls into the last branch.
        when (kind) {
            0 -> {
                super.onAnimationEnd(animation)
                UiUtils.makeInvisible(this.selector.binding.clParentCategoriesInW)
            }

            1 -> {
                super.onAnimationEnd(animation)
                UiUtils.showView(this.selector.binding.clChildCategories)
            }

            2 -> {
                super.onAnimationEnd(animation)
                UiUtils.hideView(this.selector.binding.clChildCategories)
            }

            else -> {
                super.onAnimationEnd(animation)
                UiUtils.showView(this.selector.binding.clParentCategoriesInW)
            }
        }
    }
}
