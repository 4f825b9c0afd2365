package splash

import android.content.Intent
import com.google.gson.Gson
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.auth.cookie.cookieConsent.CookieConsentActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.internal.cookies.Consent
import app.util.StringManagerProvider
import util.IntentUtils
import util.SnackbarBuilder

/**
 * Acciones del overlay de consentimiento de cookies del splash; la acción
 * concreta viene dada por [action].
 *
 * - [ACTION_CONTINUE]: continúa a la siguiente pantalla.
 * - [ACTION_OPEN_PRIVACY_POLICY]: abre el enlace de la política de privacidad.
 * - [ACTION_OPEN_MANAGE_COOKIES]: lanza `CookieConsentActivity` y desactiva
 *   `splashFlags.enabled`.
 * - Cualquier otro valor ([ACTION_ACCEPT]): rellena un [Consent] con todo `true`,
 *   lo persiste en `SharedPreferences` (`cookiesConsentPreferences.consent`),
 *   avisa al activity y desactiva `splashFlags.enabled`.
 */
class SplashCallbacks(
    private val activity: SplashActivity,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            ACTION_CONTINUE -> {
                activity.goToNextScreen()
            }
            ACTION_OPEN_PRIVACY_POLICY -> {
                IntentUtils.openUrl(
                    activity,
                    StringManagerProvider.getInstance().getString(R.string.privacy_policy_link)
                )
            }
            ACTION_OPEN_MANAGE_COOKIES -> {
                // The builder is created only to launch the intent from the activity.
                val snackbarBuilder = SnackbarBuilder(
                    context = activity,
                    target = activity.snackbarView
                )
                snackbarBuilder.launch(Intent(snackbarBuilder.activity, CookieConsentActivity::class.java))
                // Turning the flag off happens right after launching, without waiting for the
                // consent screen's result.
                activity.splashFlags.enabled = false
            }
            else -> {
                val consent = Consent().apply {
                    analyticsStorage = true
                    adStorage = true
                    adUserData = true
                    adPersonalizationSignals = true
                }
                // Stored as JSON under "consent", replacing any earlier choice; apply() writes it
                // in the background.
                activity.getSharedPreferences("cookiesConsentPreferences", 0)
                    .edit()
                    .putString("consent", Gson().toJson(consent))
                    .apply()
                // The activity is told only after the new consent has been put in preferences.
                activity.onConsentSaved()
                activity.splashFlags.enabled = false
            }
        }
    }

    companion object {
        const val ACTION_CONTINUE = 0
        const val ACTION_OPEN_PRIVACY_POLICY = 1
        const val ACTION_OPEN_MANAGE_COOKIES = 2
        const val ACTION_ACCEPT = 3
    }
}
