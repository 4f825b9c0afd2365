package splash

import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.internal.cookies.Consent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.badges.ApiResult
import api.sync.UserRequests

/**
 * Envía el consentimiento con [UserRequests.updateConsent] y pasa el resultado
 * a [SplashFlagUpdateLambda] en el hilo principal.
 */
suspend fun ConsentSaveCoroutine(
    activity: SplashActivity,
    consent: Consent,
) {
    // Consent is sent off the main thread; the handler then runs on the main thread.
    val response: ApiResult = UserRequests.updateConsent(activity, consent)
    withContext(Dispatchers.Main) {
        SplashFlagUpdateLambda(response, activity)
    }
}
