package helpers

import app.startup.recaptchaSetup
import es.zalvivo.webel.WebelApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The last step of WebelApp.onCreate: the reCAPTCHA client is made in the background. */
object AppSetup {
    fun init(app: WebelApp) {
        CoroutineScope(Dispatchers.IO).launch { recaptchaSetup(app) }
    }
}
