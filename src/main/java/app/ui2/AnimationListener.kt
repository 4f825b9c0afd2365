/*
 * Reacts to animator events for a target chosen by type: with type 0 it is an
 * AnimationConstraintLayout that slides in from the right when its animation ends or is cancelled;
 * with any other type it is a ChangeLogPagerAdapter whose loading view is hidden at start. A type
 * that does not match t makes the cast throw.
 */
package app.ui2

import android.animation.Animator
import app.changelog.ChangeLogPagerAdapter
import app.dimens.UiUtils
import es.zalvivo.webel.components.AnimationConstraintLayout

class AnimationListener<T>(val t: T, val type: Int) : Animator.AnimatorListener {
    // The pager adapter's binding is the last page made; its own page's is kept here.
    private val page = (t as? ChangeLogPagerAdapter)?.binding

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        if (type == 0) {
            t as AnimationConstraintLayout
            // An end is only acted on when repeatCount is 0, so a repeating animation slides in
            // only on cancel.
            if (t.binding.animation.repeatCount == 0) {
                UiUtils.slideInFromRight(t)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        if (type == 0) {
            t as AnimationConstraintLayout
            UiUtils.slideInFromRight(t)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        if (type == 0) {
        } else {
            t as ChangeLogPagerAdapter
            UiUtils.hide(page!!.clLoading)
        }
    }
}
