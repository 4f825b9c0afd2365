/*
 * Copies each Smartlook session URL change into a Crashlytics custom key, keeping only the URL's
 * path.
 */
package app.startup

import com.cyvazo.android.core.api.Session
import java.net.URL
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2

internal class SmartlookUrlListener : Session.Listener {
    override fun onUrlChanged(url: URL) {
        Analytics2.getInstance().setCustomKey("Smartlook session URL", url.path)
    }
}
