/*
 * Holds one lazily created SupportActions; hydrateSupportAction hands the new value to that
 * instance's hydrateSupportActions rather than replacing the stored reference.
 */
package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.internal.SupportActions

import jk.SingletonInitializers

@Keep
object SupportActionsSingleton {
    // Lazy instantiation
    val supportAction: SupportActions by lazy(SingletonInitializers.supportAction)

    fun hydrateSupportAction(supportAction: SupportActions) {
        this.supportAction.hydrateSupportActions(supportAction)
    }
}
