/*
 * When invoked as a plain function, it either gives Smartlook its project key or stops it, based
 * on two private preference files. Users flagged as having a professional profile, or whose stored
 * register source is Professional, cause a stop; everyone else gets the key.
 */
package app.startup

import android.content.Context
import com.cyvazo.android.core.api.Smartlook
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.User.RegisterSource
import app.util.StringManagerProvider

internal class SmartlookSetup(private val app: WebelApp) : () -> Unit {
    override fun invoke() {
        val haveProfessionalProfilePreferences = app.applicationContext
            .getSharedPreferences("haveProfessionalProfilePreferences", Context.MODE_PRIVATE)
        if (!haveProfessionalProfilePreferences.getBoolean("haveProfessional", false)) {
            val userPrefs = app.applicationContext
                .getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
            // A missing userRegisterSource defaults to Client, so with no stored value the project
            // key is set.
            if (User.getRegisterSource(
                    userPrefs.getInt("userRegisterSource", RegisterSource.Client.value)
                ) != RegisterSource.Professional
            ) {
                Smartlook.instance.preferences.setProjectKey(
                    StringManagerProvider.stringManager().getString(R.string.smartlook_api_key)
                )
            } else {
                Smartlook.instance.stop()
            }
        } else {
            Smartlook.instance.stop()
        }
    }
}
