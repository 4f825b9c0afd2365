/*
 * Passes the listing and its current favorite flag to the card's optional callback, then plays the
 * favorite animation.
 */
package ui.listing

import android.view.View

import es.zalvivo.webel.models.internal.user.ListingData

import kotlin.jvm.internal.Ref

class FavoriteClickListener(private val host: ListingCardHolder, private val listing: ListingData, private val favorite: Ref.BooleanRef) : (View) -> Unit {
    override fun invoke(it: View): Unit = with(host) {
        // Receives the flag as it was before any toggle.
        callback?.invoke(listing, favorite.element)
        favoriteAnimation.playAnimation()
    }
}
