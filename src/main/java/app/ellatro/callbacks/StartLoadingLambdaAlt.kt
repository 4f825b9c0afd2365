package app.ellatro.callbacks

import es.zalvivo.webel.domain.professionals.listing.creation.ellaTro.EllaTroActivity
import zs.k0_2

/**
 * Same effect as StartLoadingLambda: turns the loading indicator on.
 */
class StartLoadingLambdaAlt(val activity: EllaTroActivity) : suspend (k0_2) -> Unit {

    override suspend fun invoke(scope: k0_2) {
        activity.setLoadingOnUi(true)
    }
}
