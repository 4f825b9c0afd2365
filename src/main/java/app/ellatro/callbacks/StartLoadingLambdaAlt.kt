package app.ellatro.callbacks

import es.zalvivo.webel.domain.professionals.listing.creation.ellaTro.EllaTroActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Same effect as StartLoadingLambda: turns the loading indicator on.
 */
class StartLoadingLambdaAlt(val activity: EllaTroActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.setLoadingOnUi(true)
    }
}
