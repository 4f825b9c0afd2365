/*
 * Builds a reCAPTCHA client from the site-key string resource and stores it on the app. If
 * creation fails, recaptchaClient is left unchanged.
 */
package app.startup

import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import com.google.android.recaptcha.Recaptcha
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.recaptchaSetup(app: WebelApp) {
    val siteKey = TemplateFormatter.instance.getString(R.string.captcha_key)
    Recaptcha.getClient(app, siteKey).also { result ->
        if (result.isSuccess) {
            app.recaptchaClient = result.getOrNull()
        }
    }
}
