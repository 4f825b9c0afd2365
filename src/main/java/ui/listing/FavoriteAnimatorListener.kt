/*
 * Keeps a listing card's favorite button in step with its animation. When the animation starts, it
 * locks the button, flips the shared flag, writes the flag into the listing's tags and updates the
 * card. When it ends, it unlocks the button and loads the opposite animation, rewound to frame
 * zero.
 */
package ui.listing

import android.animation.Animator

import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.user.ListingData

import app.model.vibrate

import kotlin.jvm.internal.Ref

class FavoriteAnimatorListener(private val host: ListingCardHolder, private val listing: ListingData, private val favorite: Ref.BooleanRef) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator): Unit = with(host) {
        favoriteLayout.isClickable = true
        val current = favorite.element
        favoriteAnimation.clearAnimation()
        // The flag was already flipped at start, so a listing that is now a favorite gets the
        // uncheck animation ready.
        favoriteAnimation.setAnimation(if (current) R.raw.uncheck_favorite_listing else R.raw.check_favorite_listing)
        favoriteAnimation.frame = 0
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator): Unit = with(host) {
        favoriteLayout.isClickable = false
        // Vibrates only when the listing becomes a favorite.
        if (!favorite.element)
            context.vibrate()
        favorite.element = !favorite.element
        listing.tags.favorite = Tag().apply { enabled = favorite.element }
        setFavoriteState(favorite.element)
    }
}
