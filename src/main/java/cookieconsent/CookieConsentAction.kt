/*
 * Handles the cookie consent screen's buttons. Closing finishes the activity without saving
 * anything. Any other action builds a Consent, either from the three switches or with every flag
 * false, writes it as JSON to private preferences, and finishes with RESULT_OK.
 */
package cookieconsent

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import es.zalvivo.webel.domain.auth.cookie.cookieConsent.CookieConsentActivity
import es.zalvivo.webel.models.internal.cookies.Consent
import es.zalvivo.webel.components.WebelToggleSwitch as WebelSwitch

class CookieConsentAction(
    private val cookieConsentActivity: CookieConsentActivity,
    private val type: Int
) : () -> Unit {
    companion object {
        const val CLOSE_TYPE: Int = 0
        const val POSITIVE_TYPE: Int = 1
    }

    override fun invoke() = execute()

    private fun execute() {
        val consent = when (type) {
            // The early return skips persistence and setResult, so the caller receives the default
            // RESULT_CANCELED.
            CLOSE_TYPE -> {
                cookieConsentActivity.finish()
                return
            }
            // Ad personalization follows the ad storage switch
            POSITIVE_TYPE -> Consent().apply {
                // Each flag reads the checked state of the switch held inside the consent row's
                // binding.
                analyticsStorage =  (cookieConsentActivity.binding.wsConsent1.binding.paint as WebelSwitch).isChecked
                adStorage = (cookieConsentActivity.binding.wsConsent2.binding.paint as WebelSwitch).isChecked
                adPersonalizationSignals = (cookieConsentActivity.binding.wsConsent2.binding.paint as WebelSwitch).isChecked
                adUserData = (cookieConsentActivity.binding.wsConsent3.binding.paint as WebelSwitch).isChecked
            }
            else ->
                Consent().apply {
                    // Any type besides the two constants stores a full refusal.
                    analyticsStorage = false
                    adStorage = false
                    adPersonalizationSignals = false
                    adUserData = false
                }
        }

        // The consent is stored as Gson JSON under the key "consent"; apply() updates the
        // in-memory preferences right away and writes them to disk asynchronously.
        val sharedPreferences: SharedPreferences =
            cookieConsentActivity.getSharedPreferences("cookiesConsentPreferences", Context.MODE_PRIVATE)
        sharedPreferences.edit().putString("consent", Gson().toJson(consent)).apply()

        cookieConsentActivity.setResult(RESULT_OK)
        cookieConsentActivity.finish()
    }
}
