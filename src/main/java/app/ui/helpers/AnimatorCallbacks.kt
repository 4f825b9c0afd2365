/*
 * Bridges Animator events to a callback, with behavior chosen by id. Id 0 expects a
 * BaseListActivity target and keeps its lavAction view unclickable while the animation runs,
 * running the callback before making it clickable again. Any other id expects an AnimationWrapper
 * holding a LeadAnimationBinding; a wrong target type fails on the cast.
 */
package app.ui.helpers

import android.animation.Animator
import animation.AnimationWrapper
import app.bindings.LeadAnimationBinding

class AnimatorCallbacks(private val target: Any, private val callback: () -> Unit, private val id: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {
        when(id){
            0 -> {
                (target as BaseListActivity).binding.lavAction.isClickable = false
            }
            else ->{
                //do nothing
            }
        }
    }

    override fun onAnimationEnd(p0: Animator) {
        when(id){
            0 -> {
                callback()
                (target as BaseListActivity).binding.lavAction.isClickable = true
            }
            else ->{
                val repeat = (target as AnimationWrapper).binding as LeadAnimationBinding
                // For other ids the callback fires at the end only when the animation has no
                // repeats, while a cancel fires it regardless.
                if(repeat.animation.repeatCount == 0){
                    callback()
                }
            }
        }

    }
    override fun onAnimationCancel(p0: Animator) {
        when(id){
            0 -> {
                //do nothing
            }
            else ->{
                callback()
            }
        }
    }

    override fun onAnimationRepeat(p0: Animator) {
        when(id){
            0 -> {
                //do nothing
            }
            else ->{
                //do nothing
            }
        }
    }

}
