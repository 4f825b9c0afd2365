/*
 * Holds one lazily created Badges; clear resets that same instance by hydrating it from a fresh
 * Badges() instead of replacing it.
 */
package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.internal.Badges

import jk.SingletonInitializers

@Keep
object BadgesSingleton {
    // Lazy instantiation
    val badges: Badges by lazy(SingletonInitializers.badges)

    fun clear() {
        badges.hydrateFromBadges(Badges())
    }
}
