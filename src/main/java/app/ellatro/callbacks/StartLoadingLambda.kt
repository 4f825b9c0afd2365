package app.ellatro.callbacks

import es.zalvivo.webel.domain.professionals.listing.creation.ellaTro.EllaTroActivity
import zs.k0_2

/**
 * Turns the summary listing's loading indicator on when run in a coroutine.
 */
class StartLoadingLambda(val activity: EllaTroActivity) : suspend (k0_2) -> Unit {

    override suspend fun invoke(scope: k0_2) {
        activity.setLoadingOnUi(true)
    }
}
