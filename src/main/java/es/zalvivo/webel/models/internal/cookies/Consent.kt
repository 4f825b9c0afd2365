package es.zalvivo.webel.models.internal.cookies

import java.io.Serializable

/**
 * The user's cookie consent, one switch per use. Stored as JSON under "consent" in the
 * "cookiesConsentPreferences" file and sent to the backend.
 */
class Consent : Serializable {
    var analyticsStorage: Boolean = false
    var adStorage: Boolean = false
    var adUserData: Boolean = false
    var adPersonalizationSignals: Boolean = false
}
