package ui.home

import views.ViewFinder

/**
 * Registered once per process by AlertActionRouter's companion, when that class is loaded.
 * [registered] tells whether the router class has been set up in this process.
 */
object AlertRouterSetup {
    var registered = false
        private set

    internal fun markRegistered() {
        registered = true
    }
}

/** Registers the alert router's setup; a second call changes nothing. */
fun ViewFinder.register(setup: AlertRouterSetup) {
    setup.markRegistered()
}
