/*
 * Builds Google sign-in options that request email, profile and a server auth code for the client
 * ID read from resources; one variant also requests read-only Calendar access.
 */
package app.analytics

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import es.zalvivo.webel.R
import app.util.StringManagerProvider

object GoogleSignInConfig {
    /**
     * Adds the read-only Calendar scope, so sign-in also asks the user for that access.
     */
    fun getSignInOptionsWithCalendar(): GoogleSignInOptions {
        val googleServerClientId = StringManagerProvider.getManager().getText(R.string.google_server_client_id)
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(googleServerClientId)
            .requestScopes(Scope("https://www.googleapis.com/auth/calendar.readonly"))
            .requestEmail()
            .requestProfile()
            .build()
    }

    fun getSignInOptions(): GoogleSignInOptions {
        val googleServerClientId = StringManagerProvider.getManager().getText(R.string.google_server_client_id)
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(googleServerClientId)
            .requestEmail()
            .requestProfile()
            .build()
    }
}
